/*
 * Content type provider that returns null for every index after indexing the list.
 */
package io.valsario.admin.ui.event.timekeeping

internal class ResultItemContentType(private val items: List<TimekeepingItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index].let {
            null
        }
    }
}
