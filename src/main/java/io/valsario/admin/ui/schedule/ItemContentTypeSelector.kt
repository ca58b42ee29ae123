/*
 * Adapts a per-item content-type function into an index lookup over a fixed list.
 */
package io.valsario.admin.ui.schedule

class ItemContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
