package io.valsario.admin.ui.result

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme

@Preview
@Composable
private fun ResultEditViewPreview() {
    RosterMgmtTheme {
        ResultEditView(
            Result(listOf(listOf(JumpAttemptValue.o))),
            enabled = true,
            onFinish = {},
            onCancel = {},
            onRetire = {}
        )
    }
}

// Symbol shown for an attempt; a skipped attempt is written as "-".
private val JumpAttemptValue.symbol: String
    get() = when (this) {
        // With no else branch, a new JumpAttemptValue case won't compile until it gets a symbol
        // here.
        JumpAttemptValue.o -> "o"
        JumpAttemptValue.x -> "x"
        JumpAttemptValue.s -> "-"
        JumpAttemptValue.r -> "r"
    }

@Composable
private fun JumpAttemptValueRow(
    value: JumpAttemptValue,
    selected: JumpAttemptValue,
    enabled: Boolean,
    onSelectedChange: (Boolean) -> Unit
) {
    val isSelected = selected == value
    // Selection swaps the colours: dark indigo fill with white text, otherwise transparent fill
    // with dark indigo text.
    val backgroundColor = if (isSelected) RosterColors.darkIndigo else Color.Transparent
    val contentColor = if (isSelected) Color.White else RosterColors.darkIndigo
    // onSelectedChange gets the button's new checked state, not this value, so tapping the already
    // selected value passes false.
    androidx.compose.material.IconToggleButton(
        modifier = Modifier.background(backgroundColor),
        checked = isSelected,
        onCheckedChange = onSelectedChange,
        enabled = enabled
    ) {
        Text(
            text = value.symbol,
            color = contentColor,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
