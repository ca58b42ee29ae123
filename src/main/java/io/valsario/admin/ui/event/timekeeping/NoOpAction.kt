/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package io.valsario.admin.ui.event.timekeeping

internal object NoOpAction: () -> Unit{
    override fun invoke() {
        // no op
    }
}
