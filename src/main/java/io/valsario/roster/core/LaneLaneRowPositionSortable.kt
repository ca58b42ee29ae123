/*
 * Groups Laneable and Positionable into one interface usable as a single bound.
 */
package io.valsario.roster.core

interface LaneLaneRowPositionSortable : Laneable, Positionable
