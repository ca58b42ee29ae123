/*
 * Exposes the MergeDiffSportEventsDto constructor as a function named MergeSportEvents.
 */
package io.valsario.admin.services

val MergeSportEvents = ::MergeDiffSportEventsDto
