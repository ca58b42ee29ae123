/*
 * Converts a JSON node into a list of CombinedSeDefDto with the shared jacksonObjectMapper.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode

import io.valsario.admin.model.dto.CombinedSeDefDto

/**
 * The anonymous TypeReference keeps the generic list element type at runtime.
 */
val JsonToCombinedSeDefs: (JsonNode) -> List<CombinedSeDefDto> = { jacksonObjectMapper.convertValue(it, object: TypeReference<List<CombinedSeDefDto>>(){})  }
