/*
 * Converts a JSON node into a list of SportEvent with jacksonObjectMapper.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode

import io.valsario.roster.model.SportEvent

/**
 * The TypeReference subclass keeps the list element type at runtime.
 */
val JsonToSportEvents: (JsonNode) -> List<SportEvent> = { jacksonObjectMapper.convertValue(it, object: TypeReference<List<SportEvent>>(){})  }
