/*
 * Sealed error type for STOMP, and HeartbeatLost carries no data.
 */
package io.valsario.admin.services

sealed class StompError {
  class HeartbeatLost : StompError()
}
