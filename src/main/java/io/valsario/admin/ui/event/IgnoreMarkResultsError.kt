/*
 * An error callback that drops every throwable passed to it and returns Unit.
 */
package io.valsario.admin.ui.event

internal object IgnoreMarkResultsError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
