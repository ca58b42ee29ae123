/*
 * Adapts the given callback into a function object that just calls it.
 */
package io.valsario.admin.ui.event

class EditHeightDialogDone(val onDoneEditing: () -> Unit): () -> Unit {
    override fun invoke() {
        onDoneEditing()
    }
}
