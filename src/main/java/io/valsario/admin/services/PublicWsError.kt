/*
 * Error record naming a resource type, an error code and a sub-identifier.
 */
package io.valsario.admin.services

data class PublicWsError(
    val resourceType: ResourceType,
    val errorCode: WsErrorCode,
    val subId: String
)
