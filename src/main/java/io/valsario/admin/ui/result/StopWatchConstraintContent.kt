// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui.result

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.model.StartStatus

/**
 * Composable content for a ConstraintLayout that shows up to three optional items in a row: a
 * start status picker at the left, plain text in the centre and a StopWatchInputView at the right.
 * Each item appears only when its constructor value is non-null.
 */
internal class StopWatchConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val startStatusCombo: StartStatusCombo?,
    private val centerText: String?,
    private val topRightConfig: StopWatchInputConfig?,
    private val onStartStatusUpdate: (StartStatus) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            // Captured before reset() so the comparison at the end reflects only the helpers
            // declared in this pass.
            val helpersHashCode = scope.helpersHashCode
            reset()
            // Three refs are created on each pass whichever items are shown; refs without a
            // composable stay unused.
            val (startStatusRef, centerTextRef, endRef) = createRefs()

            // The status picker reuses StopWatchInputView by building its config here. The config
            // holds the localized status label, the selected status's abbreviation as the value,
            // an empty annotated string, and one pair of abbreviation and is-selected per valid
            // status. It also holds true and a StartStatusLookup given the combo and
            // onStartStatusUpdate. Example: with two valid statuses and the second selected, the
            // list is [(first abbreviation, false), (second abbreviation, true)].
            startStatusCombo?.let { combo ->
                StopWatchInputView(
                    config = StopWatchInputConfig(
                        AnnotatedString(stringResource(id = R.string.status)),
                        combo.selected.localizedAbbreviation(LocalContext.current),
                        AnnotatedString(""),
                        combo.valid.map { status ->
                            Pair(
                                status.localizedAbbreviation(LocalContext.current),
                                status == combo.selected
                            )
                        },
                        true,
                        StartStatusLookup(
                            combo,
                            onStartStatusUpdate,
                            LocalContext.current
                        )
                    ),
                    modifier = Modifier.constrainAs(
                        startStatusRef,
                        AbsoluteLeftConstraint
                    ),
                    textAlign = TextAlign.Left
                )
            }

            // A null centerText hides the centre item; otherwise it is drawn in
            // RosterColors.stopwatchTextLight.
            centerText?.let {
                Text(
                    text = it,
                    modifier = Modifier.constrainAs(
                        centerTextRef,
                        CenterHorizontallyConstraint
                    ),
                    color = RosterColors.stopwatchTextLight
                )
            }
            // The right item mirrors the left one, using TextAlign.Right against
            // AbsoluteRightConstraint.
            topRightConfig?.let {
                StopWatchInputView(
                    config = it,
                    modifier = Modifier.constrainAs(
                        endRef,
                        AbsoluteRightConstraint
                    ),
                    textAlign = TextAlign.Right
                )
            }

            // Let the layout re-measure when helpers were added or removed
            if (helpersHashCode != scope.helpersHashCode) {
                // Reached only when the helper hash changed during this pass; otherwise the owner
                // is left alone.
                onHelpersChanged()
            }
        }
    }
}
