/*
 * An error callback that calls the view model's onUnauthorized only for
 * HttpNotAuthorizedException. Every other throwable is dropped.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.util.HttpNotAuthorizedException

internal class UnauthorizedErrorHandler(
    private val vm: MeetingEventVM
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (p1 is HttpNotAuthorizedException) {
            vm.onUnauthorized()
        }
    }
}
