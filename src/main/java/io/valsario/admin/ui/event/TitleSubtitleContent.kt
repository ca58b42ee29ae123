/*
 * Adapts NavTitleSubtitle into a no-argument composable slot, with the title and subtitle fixed at
 * construction.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import io.valsario.admin.ui.NavTitleSubtitle

// title and subtitle
internal class TitleSubtitleContent(private val title: String, private val subtitle: String): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NavTitleSubtitle(title, subtitle)
    }
}
