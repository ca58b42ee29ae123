package io.valsario.admin.ui.schedule.filters

/**
 * Maps a lazy list index to the key of the item at that index.
 */
internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; key receives the item, possibly
     * null.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
