/*
 * Function object that forwards each call to the view model's onDone.
 */
package io.valsario.admin.ui.result

internal class TextDoneAction(private val vm: ResultEditVM) : () -> Unit {
    override fun invoke() {
        vm.onDone()
    }
}
