/*
 * Represents the outcome of one throw or jump attempt, either a measured value or one of three
 * unmeasured outcomes, and maps each case onto the model's ResultStatus.
 */
package io.valsario.roster.core

import io.valsario.roster.model.ResultStatus

sealed class ThrowJumpResultStatus {
    data class Ok(val value: Long?) : ThrowJumpResultStatus()
    object Fouled : ThrowJumpResultStatus()
    object Skipped : ThrowJumpResultStatus()
    object Retired : ThrowJumpResultStatus()

    /**
     * Only Ok carries a number. Fouled, skipped and retired attempts yield null, and Ok itself may
     * also hold null.
     */
    val result: Long? get() = when (this) {
        is Ok -> value
        else -> null
    }

    val resultStatus: ResultStatus get() = when (this) {
        is Ok -> ResultStatus.Ok
        is Fouled -> ResultStatus.Fouled
        is Skipped -> ResultStatus.Skipped
        is Retired -> ResultStatus.Retired
    }

    // Instances of the same subclass compare equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
