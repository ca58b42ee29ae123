/*
 * Subscription reply holding a flag, a list of initial T values, and changes whose DTO type U can
 * differ from T.
 */
package io.valsario.roster.ws.model

data class WsSubscribeDto<T, U, K>(val initial: Boolean, val initialData: List<T>, val updates: List<WsChange<U, K>>)
