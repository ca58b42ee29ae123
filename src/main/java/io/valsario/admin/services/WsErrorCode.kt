/*
 * Three error codes as plain constants, with no message or payload attached.
 */
package io.valsario.admin.services

enum class WsErrorCode {
    ACCESS_DENIED,
    NOT_FOUND,
    INTERNAL_ERROR
}
