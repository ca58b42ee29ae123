/*
 * Generic wrapper carrying one data value of any type T.
 */
package io.valsario.admin.services

data class WsResponse<T>(
    val data: T
)
