/*
 * Exposes an optional start status on implementing types.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.StartStatus

interface StartStatusable {
    val startStatus: StartStatus?
}
