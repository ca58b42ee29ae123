/*
 * Adds genderEnum to Athlete; because valueOf is case-sensitive, a stored "male" yields null
 * instead of throwing.
 */
@file:JvmName("AthleteKt")

package io.valsario.roster.model

    val Athlete.genderEnum: Gender?
        get() {
            return try {
                Gender.valueOf(gender)
            } catch (ex: Exception) {
                null
            }
        }
