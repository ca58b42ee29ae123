/*
 * Predicate over team changes that is true only when op is Nop. Every other op, including Update,
 * yields false.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp

internal object TeamNopFilter : (WsChange<TeamCompetitionsDto, Long>) -> Boolean {
    override fun invoke(it: WsChange<TeamCompetitionsDto, Long>): Boolean {
        return it.op == WsChangeOp.Nop
    }
}
