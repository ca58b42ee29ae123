package io.valsario.admin.ui.event.timekeeping

internal class ItemContentType(
    private val items: List<TimekeepingItem>
) : (Int) -> Any? {
    // All items share the same (null) content type; the lookup only checks the index.
    override fun invoke(idx: Int): Any? {
        // Out-of-range idx throws here, as ItemContentType does in ItemKey.
        items[idx]
        return null
    }
}
