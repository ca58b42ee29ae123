/*
 * Wraps a fixed list of ManualTimingEntry values as a Unit-taking function that returns that same
 * list on every call.
 */
package io.valsario.admin.services

import io.valsario.admin.model.ManualTimingEntry

internal class ManualTimingCache(private val entries: List<ManualTimingEntry>) : (Unit) -> List<ManualTimingEntry> {
    override fun invoke(it: Unit): List<ManualTimingEntry> {
        return entries
    }
}
