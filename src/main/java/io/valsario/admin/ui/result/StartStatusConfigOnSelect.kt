/*
 * Turns a chosen localized abbreviation back into the matching valid StartStatus and passes that
 * status to the update callback.
 */
package io.valsario.admin.ui.result

import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.model.StartStatus

internal class StartStatusConfigOnSelect(private val startStatusCombo: io.valsario.admin.ui.result.StartStatusCombo, private val onStartStatusUpdate: (StartStatus) -> kotlin.Unit, private val ctx: android.content.Context) : kotlin.Function1<kotlin.String, kotlin.Unit> {
  override fun invoke(abbreviation: String) {
    // first throws NoSuchElementException if no valid status has this abbreviation.
    onStartStatusUpdate(startStatusCombo.valid.first({ status: StartStatus -> status.localizedAbbreviation(ctx) == abbreviation }))
  }
}
