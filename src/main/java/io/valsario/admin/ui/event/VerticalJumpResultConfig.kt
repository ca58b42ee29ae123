package io.valsario.admin.ui.event

import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.Units

data class VerticalJumpResultConfig(
    val targetHeightInUnits: Long,
    val jumpAttempts: String?,
    val bestResult: Boolean,
    val records: List<PublicAchievedRecord>,
    val attempt: Int,
    val units: Units,
) {
    /**
     * Recomputed on each access, and null both when jumpAttempts is null and when it names no
     * JumpAttempts constant.
     */
    val jumpAttemptsEnum
        get() = jumpAttempts?.let {
            try {
                JumpAttempts.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }
}
