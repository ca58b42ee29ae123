/*
 * A login reply holding a token, converted from a Jackson JSON tree by the shared
 * jacksonObjectMapper.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.JsonNode

data class LoginResponse(val token: String) {
    companion object {
        fun fromJson(jsonNode: JsonNode): LoginResponse {
            return jacksonObjectMapper.treeToValue(jsonNode, LoginResponse::class.java)
        }
    }
}
