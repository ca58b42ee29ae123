package io.valsario.admin.model

import androidx.room.Embedded

data class Meeting(val meetingIdPk: Long,
                   val meetingName: String,
                   @Embedded
                   val schedule: MeetingSchedule,
                   @Embedded
                   val media: MeetingMedia,
                   @Embedded
                   val sponsor: MeetingSponsor,
                   @Embedded
                   val address: Address,
                   val meetingStatus: String,
                   val season: String,
                   val level: String,
                   val meetingProfile: String,
                   val units: String,
                   val restricted: Boolean,
                   val hideScratched: Boolean,
                   val ageGroupSetIdFk: Long)
