/*
 * Contract for UI state holding editable wind text, its validation and a change handler.
 */
package io.valsario.admin.ui.result

interface WindEditable {

    val isWindEditable: Boolean
    val windText: String
    val windValidation: ValidationResult

    fun onWindTextChange(text: String)
}
