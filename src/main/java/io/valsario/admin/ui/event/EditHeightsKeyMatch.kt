package io.valsario.admin.ui.event


/**
 * Matches an entry whose key equals the edit-heights key. Immutable.
 */
internal class EditHeightsKeyMatch(
    private val editHeightsKey: String,
) : Function1<Pair<String, Function0<Unit>>, Boolean> {
    /**
     * Only the keys are compared, and the comparison is case-sensitive. The paired action is
     * ignored.
     */
    override fun invoke(pair: Pair<String, Function0<Unit>>): Boolean = pair.first == editHeightsKey
}
