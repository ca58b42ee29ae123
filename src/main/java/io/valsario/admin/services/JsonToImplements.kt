/*
 * Converts a JSON node into a list of SeImplement with jacksonObjectMapper.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode

import io.valsario.roster.model.SeImplement

/**
 * The TypeReference subclass keeps the list element type at runtime.
 */
val JsonToImplements: (JsonNode) -> List<SeImplement> = { jacksonObjectMapper.convertValue(it, object: TypeReference<List<SeImplement>>(){})  }
