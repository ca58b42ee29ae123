package io.valsario.admin.services

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import org.joda.time.Instant

/**
 * Writes an Instant as a "yyyy-MM-dd HH:mm:ss" UTC string, the format JodaInstantDeserializer reads.
 */
internal class JodaInstantSerializer : StdSerializer<Instant>(Instant::class.java) {

    override fun serialize(value: Instant, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeString(value.toString(meetingDateTimeSerializationFormatter))
    }
}
