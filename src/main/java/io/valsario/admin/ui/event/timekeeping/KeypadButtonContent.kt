/*
 * Draws a keypad label whose font size follows the enclosing box's height.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

@Composable
internal fun BoxWithConstraintsScope.KeypadButtonContent(text: String) {
    // Three quarters of maxHeight in sp, e.g. 48dp gives 36sp at font scale 1, with no cap.
    val textSize = with(LocalDensity.current) {
        (maxHeight * .75f).toSp()
    }
    Text(text = text, fontSize = textSize)
}
