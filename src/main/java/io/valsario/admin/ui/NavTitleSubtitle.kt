/*
 * Shows a navigation title with an optional smaller subtitle under it, both left-aligned at the
 * top of a column. Each line is cut to one line with an ellipsis.
 */
package io.valsario.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
fun NavTitleSubtitle(title: String, subtitle: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A subtitle that is empty or only whitespace leaves out the second Text entirely, so the
        // column is only as tall as the title.
        if (subtitle.isNotBlank()){
            Text(subtitle, fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
