/*
 * Error handler that accepts any Throwable and does nothing with it.
 */
package io.valsario.admin.services

internal object IgnoreErrors : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
