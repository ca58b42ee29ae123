/*
 * Answers true for every id, so the indicator shows regardless of input.
 */
package io.valsario.admin.ui.main

object ShowIndicatorPredicate: (Long) -> Boolean {
    override fun invoke(it: Long) = true
}
