/*
 * Converts model values to and from storage-friendly forms, using one shared Jackson mapper for
 * JSON text and epoch milliseconds for Joda dates. Each reader has a matching writer for the same
 * type. Readers return null for null input. Writers hand null straight to Jackson, which writes it
 * as the text null. Local date-times are pinned to UTC in both directions.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.valsario.admin.model.Address
import io.valsario.admin.model.MeetingMedia
import io.valsario.admin.model.MeetingSponsor
import io.valsario.admin.model.dto.AclPermission
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDateTime

class ModelConverters {
    /**
     * Unknown properties are ignored rather than failing, so stored JSON with extra fields still
     * reads into the current model classes.
     */
    private val jacksonObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun StringToPermissionList(json: String?) : List<AclPermission>? {
        // readValue takes its target type from the declared return type, and a null input skips
        // parsing entirely.
        return if (json == null) null else jacksonObjectMapper.readValue(json)
    }

    fun PermissionListToString(value: List<AclPermission>?) : String? {
        // A null list is written by Jackson as the string null, so this returns text rather than a
        // Kotlin null.
        return jacksonObjectMapper.writeValueAsString(value)
    }

    fun StringToStringList(json: String?) : List<String>? {
        return if (json == null) null else jacksonObjectMapper.readValue(json)
    }

    fun StringListToString(value: List<String>?): String?{
        return jacksonObjectMapper.writeValueAsString(value)
    }

    fun LongToLocalDateTime(millis: Long?): LocalDateTime? {
        // Millis are read as UTC wall-clock time, so 0 gives 1970-01-01T00:00 whatever the
        // server's default zone is.
        return millis?.let { DateTime(it, DateTimeZone.UTC).toLocalDateTime() }
    }

    fun LocalDateTimeToLong(value: LocalDateTime?): Long? {
        // This is the inverse of LongToLocalDateTime and also uses UTC, so a round trip returns
        // the same millis.
        return value?.toDateTime(DateTimeZone.UTC)?.millis
    }

    fun LongToInstant(millis: Long?): Instant? {
        return if (millis == null) null else Instant(millis)
    }

    fun InstantToLong(value: Instant?): Long? {
        return value?.millis
    }

    fun StringToMeetingMedia(json: String?) : MeetingMedia? {
        return if (json == null) null else jacksonObjectMapper.readValue(json)
    }

    fun MeetingMediaToString(value: MeetingMedia?) : String? {
        return jacksonObjectMapper.writeValueAsString(value)
    }

    fun StringToMeetingSponsor(json: String?) : MeetingSponsor? {
        return if (json == null) null else jacksonObjectMapper.readValue(json)
    }

    fun MeetingSponsorToString(value: MeetingSponsor?) : String? {
        return jacksonObjectMapper.writeValueAsString(value)
    }

    fun StringToAddress(json: String?) : Address? {
        return if (json == null) null else jacksonObjectMapper.readValue(json)
    }

    fun AddressToString(value: Address?) : String? {
        return jacksonObjectMapper.writeValueAsString(value)
    }
}
