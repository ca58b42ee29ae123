package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.valsario.roster.model.StartStatus

// Lays out the result edit field with its status row, decimal digits toggle and bottom configuration row.
@Composable
private fun TextResultEditView(
    result: String,
    resultPlaceholder: String,
    resultEditEnabled: Boolean,
    resultValidation: ValidationResult,
    startStatusCombo: StartStatusCombo?,
    onStartStatusUpdate: (StartStatus) -> Unit,
    centerText: String? = null,
    showDecimalDigitsButton: Boolean = false,
    decimalDigitsOn: Boolean = false,
    topRightConfig: StopWatchInputConfig? = null,
    bottomLeftConfig: StopWatchInputConfig? = null,
    bottomRightConfig: StopWatchInputConfig? = null,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    onToggleDecimalDigits: () -> Unit = {},
    onDone: () -> Unit
){
    // This requester is handed to the input row, so the effect above focuses that field and not
    // any other.
    val focusRequester = FocusRequester()

    // Focus the result field once when editing is enabled
    if(resultEditEnabled) {
        // The constant key makes the effect run only when this branch enters composition. If
        // editing is turned off and then on again, the effect leaves and re-enters, so focus is
        // requested again.
        LaunchedEffect("") {
            focusRequester.requestFocus()
        }
    }

    Surface(
        modifier = modifier,
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The status row appears only when there is a status combo or center text. A
            // topRightConfig on its own never shows it.
            if (startStatusCombo != null || centerText != null) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    ResultEditStatusRow(
                        startStatusCombo = startStatusCombo,
                        centerText = centerText,
                        topRightConfig = topRightConfig,
                        onStartStatusUpdate = onStartStatusUpdate,
                    )
                }
            }
            // When editing is disabled, the input and decimal rows are still composed but drawn at
            // a third opacity, so the layout does not shift. The status and bottom rows stay fully
            // opaque.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (resultEditEnabled) 1f else 0.33f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    ResultEditInputRow(
                        result = result,
                        resultEditEnabled = resultEditEnabled,
                        onValueChange = onValueChange,
                        onDone = onDone,
                        focusRequester = focusRequester,
                        resultPlaceholder = resultPlaceholder
                    )
                }
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    ResultEditDecimalRow(
                        resultEditEnabled = resultEditEnabled,
                        result = result,
                        resultValidation = resultValidation,
                        showDecimalDigitsButton = showDecimalDigitsButton,
                        decimalDigitsOn = decimalDigitsOn,
                        onToggleDecimalDigits = onToggleDecimalDigits,
                    )
                }
            }
            // The bottom row is always composed, even when both configs are null.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                ResultEditBottomRow(
                    bottomLeftConfig = bottomLeftConfig,
                    bottomRightConfig = bottomRightConfig,
                )
            }
        }
    }
}
