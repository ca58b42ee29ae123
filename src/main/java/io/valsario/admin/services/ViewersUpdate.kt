/*
 * Bundles an origin, a heartbeat flag and a viewer list into one value.
 */
package io.valsario.admin.services

data class ViewersUpdate(
    val origin: String,
    val heartBeat: Boolean,
    val viewers: List<Viewer>,
)
