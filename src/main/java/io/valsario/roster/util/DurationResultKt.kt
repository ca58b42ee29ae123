/*
 * Copies a duration with only its fractional part replaced.
 */
@file:JvmName("DurationResultKt")

package io.valsario.roster.util

fun DurationResult.withSsss(ssss: Long) = DurationResult.init(hours, min, sec, ssss)
