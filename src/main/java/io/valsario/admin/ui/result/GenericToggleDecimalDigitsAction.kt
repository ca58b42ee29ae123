/*
 * Calls onToggleDecimalDigits on vm, which must be a GenericResultEditVM.
 */
package io.valsario.admin.ui.result

internal class GenericToggleDecimalDigitsAction(private val vm: ResultEditVM) : () -> Unit {
    override fun invoke() {
        (vm as GenericResultEditVM).onToggleDecimalDigits()
    }
}
