/*
 * Jackson deserializer that reads a JSON array of PublicAchievedRecord objects and turns each
 * record back into its own JSON string.
 */
package io.valsario.admin.model

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import io.valsario.roster.model.PublicAchievedRecord

internal class PublicAchievedRecordDeserializer: JsonDeserializer<List<String>>() {
	
	override fun deserialize(p: JsonParser, ctxt: DeserializationContext): List<String>? {
		// Any token other than an array start yields null instead of a list.
		return if (p.currentToken == JsonToken.START_ARRAY) {
			// Parses the whole array into typed records, then writes each one with a Kotlin-aware
			// mapper; two records give two strings.
			return p.readValueAs<List<PublicAchievedRecord>>(object : TypeReference<List<PublicAchievedRecord>>() {})
					.map { jacksonObjectMapper().writeValueAsString(it) }
		}
		else null
	}
	
}
