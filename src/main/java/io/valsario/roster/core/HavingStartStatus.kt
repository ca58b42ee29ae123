/*
 * Nullable start status; GenericPlacing gives no score unless it is Ok.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

interface HavingStartStatus {
    val startStatusEnum: StartStatus?
}
