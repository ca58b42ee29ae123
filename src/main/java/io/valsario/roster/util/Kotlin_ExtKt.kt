/*
 * Small extensions: URL path joining, enum lookup without throwing, accent stripping, a fuzzy
 * match score built on that stripping, and collection, string and queue helpers.
 */
@file:JvmName("Kotlin_ExtKt")

package io.valsario.roster.util

import java.net.URL
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue

fun URL.appendingPath(path: String): URL {
    return URL("$this/$path")
}

inline fun <reified T : Enum<T>> enumOrNullOf(name: String): T? {
    return try {
        return enumValueOf<T>(name)
    } catch (iae: Exception) {
        null
    }
}

/**
 * After NFD splits a letter such as é into a base letter and a combining mark, this removes the
 * marks.
 */
private val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()

fun CharSequence.unaccent(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return REGEX_UNACCENT.replace(temp, "")
}

private fun computeScore(string: String, word: String, fuzziness: Double): Double {
    var runningScore = 0.0
    var charScore: Double
    val finalScore: Double
    val string_norm = string.unaccent()
    val word_norm = word.unaccent()
    val string_lower = string_norm.lowercase(Locale.ROOT)
    val word_lower = word_norm.lowercase(Locale.ROOT)
    var fuzzies = 1.0
    val fuzzyFactor = 1 - fuzziness
    var idx_of_match: Int
    var startAt = 0

    // Each word letter is searched for at or after the previous match. A letter found right at
    // startAt scores 0.7, one after a space 0.9 and any other 0.1, plus 0.1 when case and accent
    // also match.
    for (i in word_lower.indices) {
        idx_of_match = string_lower.indexOf(word_lower[i], startAt)

        if (idx_of_match == -1) {
            if (fuzziness > 0) {
                fuzzies += fuzzyFactor
                continue
            } else {
                return 0.0
            }
        } else if (startAt == idx_of_match) {
            charScore = 0.7
        } else if (idx_of_match - 1 >= 0 && string_lower[idx_of_match - 1].toString() == " ") {
            charScore = 0.9
        } else {
            charScore = 0.1
        }

        if (string_norm[idx_of_match] == word_norm[i]) {
            charScore += 0.1
        }

        runningScore += charScore
        startAt = idx_of_match + 1
    }

    // Example: string "Abc" and word "ab" give 0.7 + 0.8 = 1.5, so 0.5 * (1.5/3 + 1.5/2) = 0.625,
    // then 0.775 after the first-letter bonus.
    finalScore = 0.5 * (runningScore / string.length + runningScore / word.length) / fuzzies

    return if (word.lowercase(Locale.ROOT)[0] == string.lowercase(Locale.ROOT)[0] && finalScore < 0.85) {
        finalScore + 0.15
    } else {
        finalScore
    }
}

fun String.score(word: String, fuzziness: Double = 0.0): Double = when {
    // Empty inputs are handled here because computeScore divides by both lengths and reads index
    // 0.
    word == this -> 1.0
    word == "" -> 0.0
    this == "" -> 0.0
    else -> computeScore(this, word, fuzziness)
}

fun CharSequence.indexOfFirstOrNull(predicate: (Char) -> Boolean): Int? {
    for (index in indices) {
        val item = get(index)
        if (predicate(item)) {
            return index
        }
    }
    return null
}


fun <T0, T1, T2> Function1<T0, T1>.compose(right: Function1<T1, T2>): Function1<T0, T2> {
    return { t0 -> right.invoke(this.invoke(t0)) }
}

fun Collection<String?>.joinNonEmpty(separator: String): String {
    return this
            .filter { it != null && it.isNotEmpty() }
            .joinToString(separator)
}

fun CharSequence.splitIgnoreEmpty(vararg delimiters: String): List<String> {
    return split(*delimiters).filter { it.isNotEmpty() }
}

fun <T> ArrayBlockingQueue<T>.push(t: T) {
    // When the queue is full, the oldest element is removed first, so put does not wait and the
    // queue keeps the newest items.
    if (remainingCapacity() <= 0) take()
    put(t)
}
