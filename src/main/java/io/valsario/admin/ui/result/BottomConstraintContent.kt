// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Composable content for a ConstraintLayout that is invoked as a no-argument function and lays out
 * up to two StopWatchInputView items over the given scope. Each item is optional through its
 * nullable config, and all input comes from constructor values, with no state kept between calls.
 */
internal class BottomConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val bottomLeftConfig: StopWatchInputConfig?,
    private val bottomRightConfig: StopWatchInputConfig?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            // The hash is read before reset() so that, once this pass has declared its children, a
            // different value shows the scope's helpers changed during the pass.
            val helpersHashCode = scope.helpersHashCode
            // reset() returns the scope to a fresh state so that createRefs hands out new refs on
            // every recomposition.
            reset()
            // Both refs are created even when a config is null; an unused ref simply has no
            // composable bound to it.
            val (bottomLeftRef, bottomRightRef) = createRefs()

            // A null left config leaves the left side empty, and the right item is still placed on
            // its own.
            bottomLeftConfig?.let {
                StopWatchInputView(
                    config = it,
                    modifier = Modifier.constrainAs(
                        bottomLeftRef,
                        AbsoluteLeftConstraint
                    ),
                    textAlign = TextAlign.Left
                )
            }
            bottomRightConfig?.let {
                StopWatchInputView(
                    config = it,
                    modifier = Modifier.constrainAs(
                        bottomRightRef,
                        AbsoluteRightConstraint
                    ),
                    textAlign = TextAlign.Right
                )
            }

            // Let the layout re-measure when helpers were added or removed
            if (helpersHashCode != scope.helpersHashCode) {
                // Fires only on a change: when the helpers match those seen before the pass, the
                // owner is not notified.
                onHelpersChanged()
            }
        }
    }
}
