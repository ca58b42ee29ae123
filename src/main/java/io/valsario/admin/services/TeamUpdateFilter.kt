/*
 * Predicate over team changes that is true only when op is Update. Nop and every other op yield
 * false.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp

internal object TeamUpdateFilter : (WsChange<TeamCompetitionsDto, Long>) -> Boolean {
    override fun invoke(it: WsChange<TeamCompetitionsDto, Long>): Boolean {
        return it.op == WsChangeOp.Update
    }
}
