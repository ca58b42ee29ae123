/*
 * Maps a list position to the key computed for that item.
 */
package io.valsario.admin.ui.schedule

internal class ItemKeyAt<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? {
        return key(items[position])
    }
}
