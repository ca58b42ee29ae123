package io.valsario.roster.rest.model

import io.valsario.admin.services.WsResponse

/**
 * The `{"data": ...}` envelope of the STOMP payloads; one shape with WsResponse.
 */
typealias GenericDto<T> = WsResponse<T>
