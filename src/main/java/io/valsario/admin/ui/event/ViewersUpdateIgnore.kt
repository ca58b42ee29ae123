/*
 * Handles a viewers update by discarding it, acting as a do-nothing callback.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.services.ViewersUpdate

internal object ViewersUpdateIgnore : Function1<ViewersUpdate, Unit> {
    override operator fun invoke(update: ViewersUpdate) {
        // Ignore
    }
}
