package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors

// Save-confirmation snackbar of the meeting event screen, together with its preview.

@Composable
private fun SaveConfirmationSnackBar(
    name: String,
    modifier: Modifier
) {
    Snackbar(
        modifier = modifier,
        backgroundColor = RosterColors.darkIndigo,
        contentColor = Color.White,
    ) {
        // Title and message stack vertically across the full snackbar width.
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.result_save_confirmation_title),
                fontWeight = FontWeight.Bold
            )
            // The message resource must hold one placeholder, such as %s, that takes the name; a
            // second placeholder without an argument would throw MissingFormatArgumentException.
            Text(
                text = String.format(stringResource(id = R.string.result_save_confirmation_message), name)
            )
        }
    }
}

/**
 * The background is opaque red in ARGB, so any area the snackbar leaves uncovered stands out.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFF0000)
@Composable
private fun SaveConfirmationSnackBarPreview() {
    SaveConfirmationSnackBar(
        name = "Grzegorz Brzęczyszczykiewicz",
        modifier = Modifier.fillMaxWidth()
    )
}
