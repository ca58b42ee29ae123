/*
 * Exposes the fields of an event that Filter reads: completion, start-list identity and an
 * optional start day.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartListId
import org.joda.time.LocalDate

interface FiltrableEvent {
    val isCompleted: Boolean
    val startListId: StartListId
    fun startDay(): LocalDate?
}
