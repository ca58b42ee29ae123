package io.valsario.admin.ui.schedule.filters

/**
 * Maps a lazy list index to the content type of the item at that index.
 */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; contentType receives the item,
     * possibly null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
