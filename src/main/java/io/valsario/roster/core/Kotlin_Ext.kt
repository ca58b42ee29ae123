/*
 * Adds small extensions for interleaving, null-returning index search, set toggling and boolean
 * folding.
 */
package io.valsario.roster.core

fun <T> Collection<T>.inBetween(t: T): Collection<T> {
    if (this.size < 2) return this

    // Interleaves t between elements: [a, b, c] becomes [a, t, b, t, c]; with fewer than two
    // elements the receiver itself is returned.
    return this.mapIndexed { index, s -> if (index < this.size - 1) listOf(s, t) else listOf(s) }.flatten()
}

/**
 * Like indexOfFirst, but returns null instead of -1 when nothing matches.
 */
inline fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    var index = 0
    for (item in this) {
        if (predicate(item)) {
            return index
        }
        index++
    }
    return null
}

inline fun <T> List<T>.indexOfLastOrNull(predicate: (T) -> Boolean): Int? {
    for (index in this.indices.reversed()) {
        if (predicate(this[index])) {
            return index
        }
    }
    return null
}

fun <T> Set<T>.toggle(value: T): Set<T> = if (contains(value)) {
    minus(value)
} else {
    plus(value)
}

/**
 * Empty gives false here and true in reduceToAND; neither short-circuits.
 */
fun Iterable<Boolean>.reduceToOR(): Boolean {
    var result = false
    for (element in this) {
        if (result || element) result = true
    }
    return result
}

fun Iterable<Boolean>.reduceToAND(): Boolean {
    var result = true
    for (element in this) {
        if (!(result && element)) result = false
    }
    return result
}
