/*
 * Draws the bib entry box. When a bib is entered, it adds a clear button that sends an empty
 * string through onBibChange. It also draws the bib, or a gray placeholder when the bib is empty,
 * centered in bold monospace at a size taken from the box's maxHeight. This composable only
 * reports changes; the caller keeps the bib and recomposes with the new value.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import io.valsario.admin.R

@Composable
internal fun BoxWithConstraintsScope.BibBoxContent(
    bib: String,
    onBibChange: (String) -> Unit
) {
    // The clear button is shown only when there is something to clear.
    if (bib.isNotEmpty()) {
        // The Row and the Text share one box, so the button is layered over the left edge of the
        // text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(
                content = { Icon(Icons.Filled.Close, contentDescription = null) },
                onClick = { onBibChange("") },
            )
        }
    }

    // The placeholder text is capped at 40sp; an entered bib scales with the box height.
    val bibTextSize = with(LocalDensity.current) {
        (maxHeight * 0.75f).toSp()
    }
        .let { if (bib.isEmpty() && it >= 40.sp) 40.sp else it }

    // With maxHeight 80dp at font scale 1, the size is 60sp, so a bib such as "123" draws at 60sp
    // while the empty placeholder is cut to 40sp; at maxHeight 40dp both draw at 30sp.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = bib.ifEmpty { stringResource(R.string.timekeeping_bib_placeholder) },
        style = TextStyle(
            color = if (bib.isEmpty()) Color.Gray else Color.Black,
            fontSize = bibTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            textAlign = TextAlign.Center,
        )
    )
}
