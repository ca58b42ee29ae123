/*
 * Draws a single-line search bar whose text is owned by the caller: every edit, and the clear
 * button, report the new text through onSearchTextChange, and the field shows whatever searchText
 * is passed back. The keyboard's Search action runs the caller's onSearch block, and tapping the
 * leading search icon moves focus into the field.
 */
package io.valsario.admin.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The field shows only searchText, so a caller that ignores onSearchTextChange leaves the text
 * unchanged on screen. A null onSearch attaches no handler to the keyboard's Search action.
 */
@Composable
fun SearchField(
    searchText: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    onSearchTextChange: (String) -> Unit,
    onSearch: (KeyboardActionScope.() -> Unit)?
) {
    // This one requester is both attached to the field's modifier and called by the search icon,
    // which is what links an icon tap to the field's focus.
    val focusRequester = FocusRequester()
    TextField(
        value = searchText,
        onValueChange = onSearchTextChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .padding(horizontal = 8.dp),
        placeholder = {
            Text(text = placeholder, overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = Color.White,
            focusedIndicatorColor = Color.White,
            unfocusedIndicatorColor = Color.White,
            disabledIndicatorColor = Color.LightGray,
            placeholderColor = Color.White
        ),
        leadingIcon = {
            IconButton(
                onClick = {
                    focusRequester.requestFocus()
                },
            ) { Icon(Icons.Filled.Search, null) }
        },
        trailingIcon = if (searchText.isNotEmpty()) {
            {
                // Clearing sends an empty string to the caller, so the field empties and this
                // button disappears only after the caller passes "" back as searchText.
                IconButton(
                    onClick = {
                        onSearchTextChange("")
                    },
                ) { Icon(Icons.Filled.Clear, null) }
            }
        } else {
            // With no text there is nothing to clear, so the trailing icon slot is left empty.
            null
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            autoCorrect = false,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = onSearch
        )
    )
}
