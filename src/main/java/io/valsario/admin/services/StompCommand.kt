/*
 * Holds STOMP frame command names plus the content-type header name. fromString returns the
 * matching constant, or null when the string matches none, comparing case-sensitively.
 */
package io.valsario.admin.services

object StompCommand {
  const val CONNECT = "CONNECT"
  const val CONNECTED = "CONNECTED"
  const val SUBSCRIBE = "SUBSCRIBE"
  const val UNSUBSCRIBE = "UNSUBSCRIBE"
  const val MESSAGE = "MESSAGE"
  const val DISCONNECT = "DISCONNECT"
  const val ERROR = "ERROR"
  const val SEND = "SEND"

  const val CONTENT_TYPE = "content-type"

  private val all =
    listOf(CONNECT, CONNECTED, SUBSCRIBE, UNSUBSCRIBE, MESSAGE, DISCONNECT, ERROR, SEND, CONTENT_TYPE)

  fun fromString(string: String): String? {
    return all.find {
      it == string
    }
  }
}
