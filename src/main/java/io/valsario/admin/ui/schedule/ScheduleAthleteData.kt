/*
 * Holds athlete data where s3ImgUuid and countryCode may be null; athleteIdPk and name are
 * required.
 */
package io.valsario.admin.ui.schedule

data class ScheduleAthleteData(
    val athleteIdPk: Long,
    val name: String,
    val s3ImgUuid: String?,
    val countryCode: String?,
)
