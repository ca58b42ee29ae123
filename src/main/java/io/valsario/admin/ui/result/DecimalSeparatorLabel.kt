/*
 * Composable label drawing the fixed text ".sss" in monospace. The flag is fixed at construction,
 * so changing its color needs a new instance.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.ui.theme.RosterColors

/** The decimal digits label, white when decimal digits are on. */
internal class DecimalSeparatorLabel(private val decimalDigitsOn: Boolean) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Positional arguments map to text, modifier and color. Only 4 dp of horizontal padding is
        // applied, and wrapContentSize sizes the label to its text.
        Text(
            ".sss",
            Modifier
                .padding(horizontal = 4.dp, vertical = 0.dp)
                .wrapContentSize(),
            if (decimalDigitsOn) Color.White else RosterColors.stopwatchTextLight,
            fontSize = 16.sp,
            fontFamily = FontFamily.Monospace,
        )
    }
}
