/*
 * Holds result text for one attempt; the best and current flags default to false.
 */
package io.valsario.admin.ui.event

data class ResultTextConfig(
    val text: String,
    val attempt: Int,
    val isBest: Boolean = false,
    val isCurrent: Boolean = false
)
