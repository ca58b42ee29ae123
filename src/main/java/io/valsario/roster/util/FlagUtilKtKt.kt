/*
 * Turns a country code into a flag emoji string, or an empty string for null, blank, listed or
 * unknown codes.
 */
@file:JvmName("FlagUtilKtKt")

package io.valsario.roster.util

/**
 * Shifts 'A'..'Z' onto the Unicode regional indicator letters, two of which render as one flag.
 */
private const val flagOffset = 0x1F1E6 - 'A'.code

fun CountryCode2Flag(countryCode: String?): String {
    return when {
        countryCode == null -> ""
        countryCode.trim().isEmpty() -> ""
        setOf("", "ANA", "ART", "ARC", "AHO", "TAH").contains(countryCode) -> ""
        else -> {
            val info = CountryInfo.byIaaf[countryCode.uppercase()] ?: CountryInfo.byIso3[countryCode.uppercase()]
            if (info == null) "" else info.flag ?: codeToFlagPrv(info.iso2)
        }
    }
}

private fun codeToFlagPrv(cc: String?): String = cc?.toCharArray()?.fold(StringBuilder()) { acc, char ->
    acc.append(Character.toChars(char.code + flagOffset))
}?.toString()
        ?: ""
