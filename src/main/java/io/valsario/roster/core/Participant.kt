/*
 * Gathers identity, start status, age group, places and promotion, plus a participant id.
 */
package io.valsario.roster.core

interface Participant :
    LongIdentifiable, HavingStartStatus, HavingAgeGroup, HavingPlaces, Promoted {
    val participantId: Long
}
