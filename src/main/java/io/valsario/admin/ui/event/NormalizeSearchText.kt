package io.valsario.admin.ui.event

/**
 * Trims, then lowercases in the root locale, as the names it is matched against are, so " Anna "
 * and "anna" match.
 */
internal object NormalizeSearchText : (String) -> String {
    override fun invoke(text: String): String = text.trim()
        .lowercase()
}
