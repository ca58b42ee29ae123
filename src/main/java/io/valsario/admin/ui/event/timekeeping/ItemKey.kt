/*
 * Turns an (index, item) key function into an index-only one by looking the item up in items; an
 * index outside the list throws.
 */
package io.valsario.admin.ui.event.timekeeping

internal class ItemKey(
    private val key: (Int, TimekeepingItem) -> Any,
    private val items: List<TimekeepingItem>
) : (Int) -> Any {
    override fun invoke(idx: Int) = key(idx, items[idx])
}
