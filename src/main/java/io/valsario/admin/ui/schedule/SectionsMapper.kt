/*
 * Adapts a six-value tuple into the schedule sections built by EventDtos2Sections. The tuple holds
 * the meeting, the grouped event DTOs, the lookup maps for sport events, implements and age
 * groups, and a string. The search-reference text function given to the constructor is passed
 * through unchanged.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.util.Sixtuple
import org.joda.time.LocalDateTime

internal class SectionsMapper(
    private val searchReferenceTextLambda: (
        event: SportEvent,
        implement: SeImplement,
        ageGroup: AgeGroupExt,
        stage: SportEventStage,
        numberInStartList: Int,
        lane: String,
        startTime: LocalDateTime,
        resultsComplete: Boolean,
        inPool: Boolean,
        divingContext: SportEvent?,
        showAgeGroupInTitle: Boolean
    ) -> String
) : (Sixtuple<
    Meeting?,
    List<List<MeetingEventDto>>,
    Map<Long, SportEvent>,
    Map<Long, SeImplement>,
    Map<Long, AgeGroupExt>,
    String>
) -> List<ScheduleVM.Section> {
    /**
     * The argument order differs from the tuple: the event lists (component2) go before the
     * meeting (component1). Every component goes through !!, so a null meeting, although typed
     * Meeting?, throws NullPointerException here.
     */
    override fun invoke(
        sixtuple: Sixtuple<Meeting?,
            List<List<MeetingEventDto>>,
            Map<Long,
                SportEvent>,
            Map<Long, SeImplement>,
            Map<Long,
                AgeGroupExt>,
            String>) = EventDtos2Sections(
        searchReferenceTextLambda,
        sixtuple.component2()!!,
        sixtuple.component1()!!,
        sixtuple.component3()!!,
        sixtuple.component4()!!,
        sixtuple.component5()!!,
        sixtuple.component6()!!
    )
}
