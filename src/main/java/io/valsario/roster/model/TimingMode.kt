/*
 * Timing modes and how each one shifts a raw result value.
 */
package io.valsario.roster.model

enum class TimingMode {
    Automatic,
    Hand,
    HandRecords
}

fun OffsetResultValue(resultInUnits: Long,
                              timingMode: TimingMode,
                              handOffset: Int): Long =
    when (timingMode) {
        TimingMode.Automatic -> resultInUnits
        // Hand and HandRecords both add the offset, e.g. 1050 with offset 24 gives 1074; Automatic
        // returns the value unchanged.
        TimingMode.Hand -> resultInUnits + handOffset
        TimingMode.HandRecords -> resultInUnits + handOffset
    }
