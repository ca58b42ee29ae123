/*
 * Four edit modes for a bib entry; every mode except Add carries the bib it targets.
 */
package io.valsario.admin.ui.event.timekeeping

sealed class BIBEditMode {
    object Add : BIBEditMode()
    class Edit(val bib: String) : BIBEditMode()
    class AddBefore(val bib: String) : BIBEditMode()
    class AddAfter(val bib: String) : BIBEditMode()

    /**
     * Null only for Add.
     */
    val bibOpt: String? get() = when (this) {
        is Add -> null
        is Edit -> bib
        is AddBefore -> bib
        is AddAfter -> bib
    }
}
