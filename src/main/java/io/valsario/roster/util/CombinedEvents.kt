/*
 * Holds per-event A, B, C coefficients for four combined-event tables, along with formulas that
 * turn a performance into points. Each table is an ordered list of event-name pairs, and a map
 * built from that list gives lookup by name. DurationPoints scores only results below B, and
 * DistancePoints scores only results above B. A result on the wrong side of B gives zero, e.g. a
 * Shot Put value of 1.5 or less scores 0. Both formulas truncate toward zero with toInt.
 */
package io.valsario.roster.util

import kotlin.math.pow
import kotlin.ranges.coerceAtLeast

/**
 * Coefficients for one event: B is the threshold at which points start and C is the exponent
 * applied to the difference from it.
 */
private data class CombinedParams(val A: Double,
                                  val B: Double,
                                  val C: Double)

/**
 * The list keeps event order; toMap keeps the same insertion order, and a repeated name would keep
 * only its last pair.
 */
private val DecathlonMaleParams = listOf(
    Pair("100m", CombinedParams(25.4347, 18.0, 1.81)),
    Pair("Long Jump", CombinedParams(0.14354, 220.0, 1.4)),
    Pair("Shot Put", CombinedParams(51.39, 1.5, 1.05)),
    Pair("High Jump", CombinedParams(0.8465, 75.0, 1.42)),
    Pair("400m", CombinedParams(1.53775, 82.0, 1.81)),
    Pair("110m Hurdles", CombinedParams(5.74352, 28.5, 1.92)),
    Pair("Discus Throw", CombinedParams(12.91, 4.0, 1.1)),
    Pair("Pole Vault", CombinedParams(0.2797, 100.0, 1.35)),
    Pair("Javelin Throw", CombinedParams(10.14, 7.0, 1.08)),
    Pair("1500m", CombinedParams(0.03768, 480.0, 1.85)))

private val DecathlonMaleParamsMap = DecathlonMaleParams.toMap()

/**
 * Long Jump, Shot Put, High Jump and Pole Vault reuse the decathlon coefficients exactly; the
 * running and hurdle events differ.
 */
private val HeptathlonMaleParams = listOf(
    Pair("60m", CombinedParams(58.015, 11.5, 1.81)),
    Pair("Long Jump", CombinedParams(0.14354, 220.0, 1.4)),
    Pair("Shot Put", CombinedParams(51.39, 1.5, 1.05)),
    Pair("High Jump", CombinedParams(0.8465, 75.0, 1.42)),
    Pair("60m Hurdles", CombinedParams(20.5173, 15.5, 1.92)),
    Pair("Pole Vault", CombinedParams(0.2797, 100.0, 1.35)),
    Pair("1000m", CombinedParams(0.08713, 305.5, 1.85)))

private val HeptathlonMaleParamsMap = HeptathlonMaleParams.toMap()

private val HeptathlonFemaleParams = listOf(
    Pair("100m Hurdles", CombinedParams(9.23076, 26.7, 1.835)),
    Pair("High Jump", CombinedParams(1.84523, 75.0, 1.348)),
    Pair("Shot Put", CombinedParams(56.0211, 1.5, 1.05)),
    Pair("200m", CombinedParams(4.99087, 42.5, 1.81)),
    Pair("Long Jump", CombinedParams(0.188807, 210.0, 1.41)),
    Pair("Javelin Throw", CombinedParams(15.9803, 3.8, 1.04)),
    Pair("800m", CombinedParams(0.11193, 254.0, 1.88)))

private val HeptathlonFemaleParamsMap = HeptathlonFemaleParams.toMap()

/**
 * High Jump, Shot Put, Long Jump and 800m match the female heptathlon coefficients; only the 60m
 * Hurdles entry is specific to this table.
 */
private val PentathlonFemaleParams = listOf(
    Pair("60m Hurdles", CombinedParams(20.0479, 17.0, 1.835)),
    Pair("High Jump", CombinedParams(1.84523, 75.0, 1.348)),
    Pair("Shot Put", CombinedParams(56.0211, 1.5, 1.05)),
    Pair("Long Jump", CombinedParams(0.188807, 210.0, 1.41)),
    Pair("800m", CombinedParams(0.11193, 254.0, 1.88)))

private val PentathlonFemaleParamsMap = PentathlonFemaleParams.toMap()

// Points for timed events: A * (B - P)^C, never below zero difference
private fun DurationPoints(params: CombinedParams, p: Double) =
    (params.A * (params.B - p).coerceAtLeast(0.0).pow(params.C)).toInt()

// Points for measured events: A * (P - B)^C, never below zero difference
private fun DistancePoints(params: CombinedParams, p: Double) =
    (params.A * (p - params.B).coerceAtLeast(0.0).pow(params.C)).toInt()
