/*
 * Adapts a per-item key function into an index lookup over a fixed list.
 */
package io.valsario.admin.ui.schedule

class ItemKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
