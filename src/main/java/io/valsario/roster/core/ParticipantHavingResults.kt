/*
 * Adds results to the participant contract, with no members of its own.
 */
package io.valsario.roster.core

interface ParticipantHavingResults : Participant, HavingResults
