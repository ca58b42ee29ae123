/*
 * Item key lookup that passes the index and its item to key.
 */
package io.valsario.admin.ui.event

class EditHeightsItemKey(
    val key: (Int, Any?) -> Any?,
    val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int) = key(index, items[index])
}
