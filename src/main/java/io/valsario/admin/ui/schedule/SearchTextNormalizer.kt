/*
 * Trims outer whitespace and lowercases the text using the JVM default locale.
 */
package io.valsario.admin.ui.schedule

import java.util.Locale

internal object SearchTextNormalizer : (String) -> String {
    override fun invoke(s: String): String = s.trim().lowercase(Locale.getDefault())
}
