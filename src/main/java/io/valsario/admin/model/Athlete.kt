package io.valsario.admin.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * gender is stored as plain text; genderEnum maps it back.
 */
@Entity
data class Athlete(
    @PrimaryKey(true)
    val athleteIdPk: Long,

    val athleteName: String,

    val firstName: String,

    val middleName: String?,

    val lastName: String,

    val gender: String,

    val country: String?,

    val s3ImgUuid: String?
)
