/*
 * Exception with no message or cause, so callers can tell it apart only by type.
 */
package io.valsario.admin.util

class HttpNotAuthorizedException : Exception()
