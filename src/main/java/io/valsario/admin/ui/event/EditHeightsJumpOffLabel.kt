/*
 * Composable lazy-list row that shows the localized jump-off label after an asterisk, centred
 * across the full width in grey 17sp text with 8dp of vertical padding.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R

class EditHeightsJumpOffLabel(
    private val localize: (Int) -> String
) {
    /**
     * Declared on LazyItemScope, so it can only be called from within a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            "* ${localize(R.string.jump_off)}",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = Color.Gray,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
