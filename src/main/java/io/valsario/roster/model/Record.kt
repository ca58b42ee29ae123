/*
 * Defines nine record marks; each Eq constant matches a base constant of the same name.
 */
package io.valsario.roster.model

enum class Record {
    None, PersonalBest, SeasonBest, MeetingRecord, WorldRecord, PersonalBestEq, SeasonBestEq, MeetingRecordEq, WorldRecordEq;
}
