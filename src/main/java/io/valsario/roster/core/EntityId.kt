package io.valsario.roster.core

/**
 * The primary key of an entity, as the round states and sort keys hold it.
 */
typealias EntityId = Long
