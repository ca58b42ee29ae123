/*
 * Reading items[index] throws for an out-of-range index; otherwise the result is always null.
 */
package io.valsario.admin.ui.event

class EditHeightsItemContentType(val items: List<Any?>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
