/*
 * Holds a record type, an equal flag and a nullable country code, all read-only.
 */
package io.valsario.roster.model

class PublicAchievedRecord(
    val recordType: SportRecordType,
    val isEqual: Boolean,
    val countryCode: String?
)
