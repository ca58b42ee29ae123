package io.valsario.admin.ui.result

/**
 * Toggle the stopwatch's decimal-digit display — but only when [resultEditEnabled].
 */
internal class ToggleDecimalDigitsAction(private val resultEditEnabled: Boolean, private val onToggleDecimalDigits: () -> Unit) : () -> Unit {
    /**
     * With editing disabled, the call does nothing and returns Unit.
     */
    override fun invoke() = if (resultEditEnabled) onToggleDecimalDigits() else Unit
}
