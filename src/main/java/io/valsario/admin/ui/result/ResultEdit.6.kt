package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.StartStatus

/**
 * The middle append(null) shows an attempt without a height between two measured ones.
 */
@Preview(showBackground = true)
@Composable
private fun JumpAttemptsEditPreview() {
    RosterMgmtTheme {
        JumpAttemptsEdit(
            attempts = JumpAttempts.Builder()
                .append(Centimeter(140.0f))
                .append(null)
                .append(Centimeter(142.0f))
                .build(),
            tieBreak = true,
            resultEditEnabled = true,
            onValueChange = {},
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

/**
 * Holds no state of its own: it draws the attempts it is given and reports each edit as a whole
 * JumpAttempts through onValueChange, which the caller must feed back in.
 */
@Composable
internal fun VertJumpResultEditView(
    attempts: JumpAttempts,
    tieBreak: Boolean,
    resultEditEnabled: Boolean,
    combo: StartStatusCombo?,
    onStartStatusUpdate: (StartStatus) -> Unit,
    centerText: String? = null,
    topRightConfig: StopWatchInputConfig? = null,
    modifier: Modifier,
    onValueChange: (JumpAttempts) -> Unit,
) {
    // The background stays white whatever the theme.
    Surface(
        modifier = modifier,
        color = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with start status and optional center text / stop watch
            if ((combo != null) or (centerText != null)) {
                // The header appears only when combo or centerText is set, so a topRightConfig on
                // its own never shows its stop watch.
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    AthleteStartStatusRow(
                        combo = combo,
                        centerText = centerText,
                        tailConfig = topRightConfig,
                        onStartStatusUpdate = onStartStatusUpdate,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The 16.dp top padding sits on top of the outer 8.dp spacing, keeping the
                // attempts clear of the header.
                JumpAttemptsEdit(
                    attempts = attempts,
                    tieBreak = tieBreak,
                    resultEditEnabled = resultEditEnabled,
                    onValueChange = { onValueChange(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                )
            }
        }
    }
}
