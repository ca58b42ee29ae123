/*
 * Key function giving null for every item, so no custom key.
 */
package io.valsario.admin.ui.schedule

object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
