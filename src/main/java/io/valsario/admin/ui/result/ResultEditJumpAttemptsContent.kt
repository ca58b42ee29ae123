/*
 * Composable content for editing vertical-jump results. On each composition it reads the jump
 * attempts, tie-break flag and editability from the view model and renders VertJumpResultEditView
 * with them. Start-status changes and attempt edits are routed back to the same view model through
 * handler objects.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.valsario.roster.model.JumpAttempts

internal class ResultEditJumpAttemptsContent(private val vm: ResultEditVM, private val startStatusCombo: StartStatusCombo, private val topRightConfig: StopWatchInputConfig?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Throws ClassCastException when vm is any other ResultEditVM subtype.
        val jumpAttempts: JumpAttempts? = (vm as VertJumpResultEditVM).jumpAttempts
        val tieBreak: Boolean = vm.isTieBreak
        val resultEditable: Boolean = vm.isResultEditable()
        val modifier: Modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
        VertJumpResultEditView(
            jumpAttempts,
            tieBreak,
            resultEditable,
            startStatusCombo,
            VertStartStatusChangeHandler(vm),
            null,
            topRightConfig,
            modifier,
            JumpAttemptsChangeHandler(vm),
        )
    }
}
