/*
 * Clears the home view model's error by setting it to null.
 */
package io.valsario.admin.ui.main

class ClearErrorAction(
    private val vm: HomeVM
): () -> Unit {
    override fun invoke() {
        vm.error = null
    }
}
