/*
 * Fills a dropdown menu with a logout entry, three legal-page entries and a centered version line.
 * Each entry's click handler is a small action object that closes the menu through the shared
 * showMenu state and then runs the callback it was given. Logout goes to onLogout, and the legal
 * entries send fixed page addresses to openUri.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.valsario.admin.ui.main.Global

@Composable
internal fun ColumnScope.DropdownMenuContent(
    onLogout: () -> Unit,
    openUri: (String) -> Unit,
    showMenu: MutableState<Boolean>
) {
    // Click handlers are kept across recompositions until their callback changes
    DropdownMenuItem(
        onClick = remember(onLogout) {
            LogoutMenuAction(
                onLogout,
                showMenu
            )
        },
        content = { Text("Logout") }
    )
    // The dividers split the menu into three groups: logout, the legal links, and the version
    // footer.
    Divider()
    DropdownMenuItem(
        onClick = remember(openUri) { TermsMenuAction(openUri, showMenu) },
        content = { Text("Terms of Use") }
    )
    DropdownMenuItem(
        onClick = remember(openUri) { PrivacyMenuAction(openUri, showMenu) },
        content = { Text("Privacy Policy") }
    )
    DropdownMenuItem(
        onClick = remember(openUri) { CopyrightMenuAction(openUri, showMenu) },
        content = { Text("Copyright") }
    )
    Divider()
    // The footer is plain text rather than a menu item, so it cannot be clicked. maxLines = 1
    // keeps a long version string on one line, and the LightGray color sets it apart from the
    // entries.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        text = Global.versionText,
        textAlign = TextAlign.Center,
        color = Color.LightGray,
        maxLines = 1
    )
}
