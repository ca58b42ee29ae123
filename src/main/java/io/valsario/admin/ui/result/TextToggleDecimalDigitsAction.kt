/*
 * Function object that forwards each call to the supplied decimal-digits toggle callback.
 */
package io.valsario.admin.ui.result

internal class TextToggleDecimalDigitsAction(private val onToggleDecimalDigits: () -> Unit) : () -> Unit {
    override fun invoke() {
        onToggleDecimalDigits()
    }
}
