/*
 * Java callers reach these constants as static members of ResultPrecisionKt.
 */
@file:JvmName("ResultPrecisionKt")

package io.valsario.roster.model

const val DurationResultMinDecimalDigits = 1

const val DurationResultMaxDecimalDigits = 3

/**
 * The default of 2 sits inside the 1 to 3 bounds.
 */
const val DurationResultDefaultDecimalDigits = 2
