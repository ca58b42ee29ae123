/*
 * A participant with results that can also be given places.
 */
package io.valsario.roster.core

interface ParticipantPlaceable : ParticipantHavingResults, PlaceAssignable
