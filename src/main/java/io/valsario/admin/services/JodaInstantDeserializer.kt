/*
 * A Jackson deserializer that builds a Joda Instant from the current token's text using
 * meetingDateTimeSerializationFormatter. When the parser is at START_OBJECT, it first steps one
 * token forward.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import org.joda.time.Instant

internal class JodaInstantDeserializer : StdDeserializer<Instant>(Instant::class.java) {

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): Instant {
        if (p != null && p.currentToken() == JsonToken.START_OBJECT) {
            p.nextToken()
        }

        // The override signature makes p nullable, so a null parser is rejected here before
        // parsing.
        if (p == null) throw Exception("Null p")

        return Instant.parse(p.text, meetingDateTimeSerializationFormatter)
    }
}
