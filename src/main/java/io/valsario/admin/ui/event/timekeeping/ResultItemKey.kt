/*
 * Adapts an (index, item) key function to an index-only key lookup over items.
 */
package io.valsario.admin.ui.event.timekeeping

internal class ResultItemKey(private val key:(Int, TimekeepingItem) -> Any, private val items: List<TimekeepingItem>) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return  key(index, items[index])
    }
}
