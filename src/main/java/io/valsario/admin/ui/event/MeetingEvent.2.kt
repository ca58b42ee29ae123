package io.valsario.admin.ui.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// A small text label drawn on a rounded surface that can optionally respond to clicks.
@Composable
fun TagLabel(
    text: String,
    backgroundColor: Color,
    cornerRadius: Dp,
    hpadding : Dp,
    vpadding : Dp,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Bold,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The click handler is attached only when onClick is given, so a label without one has no
    // click behaviour. The caller's modifier is kept in both cases.
    val clickableModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    Surface(
        modifier = clickableModifier,
        shape = RoundedCornerShape(CornerSize(cornerRadius)),
        color = backgroundColor
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The padding sits inside the Surface, so the background extends around the text. The
            // text is always white, so backgroundColor needs to contrast with white.
            Text(
                text = text,
                modifier = Modifier.padding(hpadding, vpadding),
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center
            )
        }
    }
}
