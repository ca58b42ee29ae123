/*
 * Four result statuses; declaration order fixes their ordinals and compareTo order.
 */
package io.valsario.roster.model

enum class ResultStatus {
    Ok,
    Fouled,
    Skipped,
    Retired,
}
