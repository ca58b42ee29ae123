package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R

@Composable
private fun MeetingEventHeader(title: String, subtitle: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color(246, 248, 249)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 2.dp
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 15.sp
                )
                Text(
                    text = subtitle,
                    color = Color.Black,
                    fontSize = 15.sp,
                )
            }

            // The divider sits outside the padded column, so it spans the full header width
            // instead of the 16.dp-inset text area.
            Divider(
                color = Color(202, 203, 207)
            )
        }
    }
}

@Composable
fun ResultTagLabel(resultText: String, color: Color, modifier: Modifier = Modifier) {
    // The 30.dp height is chained after the caller's modifier, so a height the caller already set
    // takes precedence over it.
    TagLabel(
        text = resultText,
        color = color,
        horizontalPadding = 8.dp,
        verticalPadding = 8.dp,
        spacing = 0.dp,
        fontSize = 14.sp,
        modifier = modifier.height(30.dp)
    )
}

/**
 * The best result is drawn in light indigo and every other result in dark indigo.
 */
@Composable
fun ResultTagLabel(resultText: String, isBest: Boolean, modifier: Modifier = Modifier) {
    ResultTagLabel(
        resultText = resultText,
        color = colorResource(
            id = if (isBest) R.color.light_indigo else R.color.dark_indigo
        ),
        modifier = modifier
    )
}

/**
 * Only the text and isBest fields of the config affect the label.
 */
@Composable
fun ResultTagLabel(result: ResultTextConfig, modifier: Modifier = Modifier) {
    ResultTagLabel(resultText = result.text, isBest = result.isBest, modifier = modifier)
}
