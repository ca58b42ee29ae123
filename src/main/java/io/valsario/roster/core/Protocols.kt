/*
 * Parses JSON strings into achieved records, drops any string that fails to parse, and sorts the
 * rest by record-type priority.
 */
package io.valsario.roster.core

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

import io.valsario.roster.model.PublicAchievedRecord

/**
 * Unknown JSON properties are ignored rather than causing a record to be dropped.
 */
private val jacksonObjectMapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

internal fun deserializeRecords(records: List<String>): List<PublicAchievedRecord> {
    return records.mapNotNull { achievedRecord ->
        try {
            jacksonObjectMapper.readValue<PublicAchievedRecord>(achievedRecord)
        } catch (e: Exception) {
            null
        }
    }.sortedBy { it.recordType.priority }
}
