/*
 * Binds a parsed Jackson JsonNode to an AgeGroupSetDto with the shared jacksonObjectMapper.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.JsonNode
import io.valsario.roster.model.AgeGroupSetDto

internal object AgeGroupSetFromJson: (JsonNode) -> AgeGroupSetDto {
    override fun invoke(it: JsonNode): AgeGroupSetDto = jacksonObjectMapper.treeToValue(it, AgeGroupSetDto::class.java)
}
