/*
 * Adds helpers to SeImplement that parse its string fields into enums, giving null for unknown
 * names, and that pick metric or imperial values by Units.
 */
@file:JvmName("SeImplementKt")

package io.valsario.roster.model

/**
 * valueOf matches names exactly, so a stored "outdoor" parses to null.
 */
val SeImplement.seasonEnum: Season?
    get() = try { Season.valueOf(season) } catch (e: Exception) { null }

val SeImplement.genderEnum: Gender?
    get() = try { Gender.valueOf(gender) } catch (e: Exception) { null }

val SeImplement.implementUnitEnum: ImplementUnit?
    get() = try { ImplementUnit.valueOf(implementUnit) } catch (e: Exception) { null }

val SeImplement.secondaryImplementUnitEnum: ImplementUnit?
    get() = try { ImplementUnit.valueOf(secondaryImplementUnit) } catch (e: Exception) { null }

/**
 * There is no fallback between systems: with imperial units and a null startValueImperial, the
 * result is null even when startValue is set.
 */
fun SeImplement.startValueInUnits(units: Units): Long? =
    if (units.isImperial) startValueImperial?.toLong() else startValue?.toLong()

fun SeImplement.tieBreakIncrementInUnits(units: Units): Long? =
    if (units.isImperial) tieBreakIncrementImperial?.toLong() else tieBreakIncrement?.toLong()

fun SeImplement.startIncrementInUnits(units: Units): Long? =
    if (units.isImperial) startIncrementImperial?.toLong() else startIncrement?.toLong()
