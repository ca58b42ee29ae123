/*
 * Composable content for text-based result editing. It renders TextResultEditView with the result
 * text, validation, decimal-digit and stopwatch settings that were fixed when the object was
 * built. Text edits go through ResultTextChangeHandler, which reformats them by result type before
 * updating the view model. Start-status changes and done events go straight to the same view
 * model.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

internal class ResultEditTextContent(private val resultText: String, private val resultPlaceholder: String, private val resultEditable: Boolean, private val resultValidation: ValidationResult, private val startStatusCombo: StartStatusCombo, private val showDecimalDigitsButton: Boolean, private val decimalDigitsOn: Boolean, private val topRightConfig: StopWatchInputConfig?, private val bottomLeftConfig: StopWatchInputConfig?, private val bottomRightConfig: StopWatchInputConfig?, private val onToggleDecimalDigits: () -> Unit, private val vm: ResultEditVM, private val resultType: ResultType?, private val timingMode: TimingMode, private val decimalDigits: Int?, private val units: Units) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier: Modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
        // Only the decimal-digits action is wrapped in remember, keyed on onToggleDecimalDigits,
        // so it is rebuilt only when that callback changes. The start-status, text-change and done
        // handlers are new instances on every recomposition.
        TextResultEditView(
            resultText,
            resultPlaceholder,
            resultEditable,
            resultValidation,
            startStatusCombo,
            StartStatusChangeHandler(vm),
            null,
            showDecimalDigitsButton,
            decimalDigitsOn,
            topRightConfig,
            bottomLeftConfig,
            bottomRightConfig,
            modifier,
            ResultTextChangeHandler(resultType, timingMode, decimalDigits, units, vm),
            remember(onToggleDecimalDigits) { TextToggleDecimalDigitsAction(onToggleDecimalDigits) },
            TextDoneAction(vm),
        )
    }
}
