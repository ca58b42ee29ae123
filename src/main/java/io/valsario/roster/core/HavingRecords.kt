/*
 * Stores records as strings; recordValues deserializes them again on every access.
 */
package io.valsario.roster.core

import io.valsario.roster.model.PublicAchievedRecord

interface HavingRecords {
    val records: List<String>
    val recordValues: List<PublicAchievedRecord> get() = deserializeRecords(records)
}
