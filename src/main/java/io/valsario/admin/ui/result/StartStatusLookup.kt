/*
 * Turns a selected abbreviation string into a StartStatus and forwards it to the update callback.
 */
package io.valsario.admin.ui.result

import android.content.Context
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.model.StartStatus

/** Combo selection -> the matching [StartStatus] via its localized abbreviation. */
internal class StartStatusLookup(
    private val startStatusCombo: StartStatusCombo,
    private val onStartStatusUpdate: (StartStatus) -> Unit,
    private val ctx: Context,
) : (String) -> Unit {
    /**
     * first picks the earliest match in valid's order and throws NoSuchElementException when
     * nothing matches.
     */
    override fun invoke(startStatusString: String) = onStartStatusUpdate(
        startStatusCombo.valid.first { ss -> ss.localizedAbbreviation(ctx) == startStatusString }
    )
}
