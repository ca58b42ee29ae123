/*
 * Wraps a combined definition with its children, identified by the parent's key.
 */
package io.valsario.admin.model.dto

import io.valsario.roster.core.Identifiable
import io.valsario.roster.model.CombinedSeChildDef
import io.valsario.roster.model.CombinedSeDef

data class CombinedSeDefDto(
    val combinedSeDef: CombinedSeDef,
    var children: List<CombinedSeChildDef>
) : Identifiable<Long> {

    init {
        // Sorted by child key only here; later reassignment keeps its given order.
        children = children.sortedBy { it.combinedSeChildDefIdPk }
    }

    override val id: Long get() = combinedSeDef.combinedSeDefIdPk
}
