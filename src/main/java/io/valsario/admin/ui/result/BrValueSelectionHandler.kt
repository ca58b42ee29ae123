/*
 * Turns a selected label into its index in brValues, matching each pair's first element, and
 * passes that index to ThrowsJumpsResultEditVM.selectAttempt.
 */
package io.valsario.admin.ui.result

internal class BrValueSelectionHandler(private val brValues: List<Pair<String, Boolean>>, private val vm: ResultEditVM) : (String) -> Unit {
    override fun invoke(selectedString: String) {
        // -1 when no value matches the selection
        val result: Int = brValues.indexOfFirst { it.first == selectedString }
        (vm as ThrowsJumpsResultEditVM).selectAttempt(result)
    }
}
