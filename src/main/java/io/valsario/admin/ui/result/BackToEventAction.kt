/*
 * Function object that forwards each call straight to the supplied back-to-event callback.
 */
package io.valsario.admin.ui.result

internal class BackToEventAction(private val backToEvent: () -> Unit) : () -> Unit {
    override fun invoke() {
        backToEvent()
    }
}
