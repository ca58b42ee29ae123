/*
 * Forwards each invocation to the update callback given at construction.
 */
package io.valsario.admin.ui.main

class InvokeUpdateAction(
    private val onUpdate: () -> Unit
): () -> Unit {
    override fun invoke() = onUpdate()
}
