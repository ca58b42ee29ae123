/*
 * Shared single object usable wherever a (JsonNode) -> Unit consumer is expected.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.JsonNode

internal object BatchParticipantRequestSink : (JsonNode) -> Unit {
    override fun invoke(it: JsonNode) {
        // no-op
    }
}
