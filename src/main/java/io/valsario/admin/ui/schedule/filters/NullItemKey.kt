package io.valsario.admin.ui.schedule.filters

/**
 * Default lazy list item function that returns no value for any item.
 */
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Always null for every item, including null items; the argument is ignored.
     */
    override fun invoke(item: Any?): Nothing? = null
}
