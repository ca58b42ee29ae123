/*
 * A placeable participant with results that can also receive a promotion.
 */
package io.valsario.roster.core

interface ParticipantPromotable : ParticipantPlaceable, Promotable
