/*
 * Builds, for a given context, a function that produces lowercase search text for one event stage.
 * It joins the formatted event name, the localized age group name, the stage title and the label
 * with joinNonEmpty using single spaces. It then lowercases the result with the default locale.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import io.valsario.admin.util.FormatEventName
import io.valsario.admin.util.StageTitle
import io.valsario.admin.util.getLocalizedName
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.genderEnum
import io.valsario.roster.util.genderAge
import io.valsario.roster.util.joinNonEmpty
import org.joda.time.LocalDateTime
import java.util.Locale

internal object SearchReferenceTextBuilder : (Context) -> (SportEvent, SeImplement, AgeGroupExt, SportEventStage, Int, String, LocalDateTime, Boolean, Boolean, SportEvent?, Boolean) -> String {
    override fun invoke(context: Context) = { sportEvent: SportEvent, seImplement: SeImplement, ageGroupExt: AgeGroupExt, sportEventStage: SportEventStage, stageIndex: Int, label: String, localDateTime: LocalDateTime, stageFlag: Boolean, nameFlag: Boolean, otherEvent: SportEvent?, otherEventFlag: Boolean ->
        listOf(
            FormatEventName(
                context,
                sportEvent,
                seImplement,
                null,
                ageGroupExt.genderAge(localDateTime),
                nameFlag,
                otherEvent,
                otherEventFlag
            ),
            ageGroupExt.getLocalizedName(seImplement.genderEnum ?: Gender.Male, context),
            StageTitle(context, sportEventStage, stageIndex, stageFlag),
            label
        ).joinNonEmpty(" ")
            .lowercase(Locale.getDefault())
    }
}
