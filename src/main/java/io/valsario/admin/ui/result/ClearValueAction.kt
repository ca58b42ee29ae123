package io.valsario.admin.ui.result

/** Clear the bound field's text. */
private class ClearValueAction(private val onValueChange: (String) -> Unit) : () -> Unit {
    /**
     * Sends the empty string, not null, so the field ends up showing no text.
     */
    override fun invoke() { onValueChange("") }
}
