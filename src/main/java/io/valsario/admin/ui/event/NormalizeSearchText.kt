package io.valsario.admin.ui.event

import java.util.Locale

/**
 * Trims, then lowercases in the device locale, so " Anna " and "anna" match.
 */
internal object NormalizeSearchText : (String) -> String {
    override fun invoke(text: String): String = text.trim()
        .lowercase(Locale.getDefault())
}
