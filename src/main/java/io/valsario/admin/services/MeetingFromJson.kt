/*
 * Binds a parsed Jackson JsonNode to a MeetingDto using the shared jacksonObjectMapper's
 * treeToValue.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.JsonNode
import io.valsario.admin.model.dto.MeetingDto

internal object MeetingFromJson: (JsonNode) -> MeetingDto{
    override fun invoke(it: JsonNode): MeetingDto = jacksonObjectMapper.treeToValue(it, MeetingDto::class.java)
}
