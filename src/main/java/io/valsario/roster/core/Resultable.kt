/*
 * Declares the read-only view of one attempt's result: its attempt number, status, record and
 * timing enums, metric and imperial value and target height, and wind reading.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.TimingMode

interface Resultable : HavingRecords {
  val attempt: Int
  val jumpAttemptsEnum: JumpAttempts?
  val recordEnum: Record
  val resultStatusEnum: ResultStatus?
  val targetHeightValue: Long?
  val targetHeightValueImperial: Long?
  val timingModeEnum: TimingMode
  val value: Long?
  val valueImperial: Long?
  val windReading: Long?
}
