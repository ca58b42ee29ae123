/*
 * Does nothing when invoked, for places that require a callback.
 */
package io.valsario.admin.ui.main

object NoOpAction: () -> Unit {
    override fun invoke() {}
}
