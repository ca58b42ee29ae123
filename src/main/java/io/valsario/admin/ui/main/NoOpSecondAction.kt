/*
 * Another action that does nothing when invoked, just like NoOpAction.
 */
package io.valsario.admin.ui.main

object NoOpSecondAction: () -> Unit {
    override fun invoke() {}
}
