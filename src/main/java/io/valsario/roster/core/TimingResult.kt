package io.valsario.roster.core

/**
 * A result value as the models store it: centimetres, inches x 100 or milliseconds, by result type.
 */
typealias TimingResult = Long
