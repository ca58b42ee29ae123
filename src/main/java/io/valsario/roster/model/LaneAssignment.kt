/*
 * Fourteen lane-assignment choices with no attached logic, so the behavior for each constant lives
 * in whatever code branches on it.
 */
package io.valsario.roster.model

enum class LaneAssignment {
    Manual,
    Random,
    StandardAlley,
    StandardAlleyReversed,
    StandardAlleyHalfAndHalf,
    StandardAlleyHalfAndPairs,
    StandardAlleyPairs,
    PairsOval,
    Waterfall,
    WaterfallReversed,
    BestToWorst,
    WorstToBest,
    AlphabeticalName,
    AlphabeticalBib
}
