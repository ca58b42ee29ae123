/*
 * Holds one hand-timed result: a bib with an optional finish order and duration.
 */
package io.valsario.admin.model

data class ManualTimingEntry(val bib: String, val finishOrder: Int?, val duration: Long?)
