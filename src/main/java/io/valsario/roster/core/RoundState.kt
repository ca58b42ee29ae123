/*
 * Holds four lists of Long ids: participating, active, remaining and tie-breaking.
 */
package io.valsario.roster.core

data class RoundState(val participating: List<Long>,
                      val active: List<Long>,
                      val remaining: List<Long>,
                      val tieBreaking: List<Long>)
