/*
 * Marks a type as exposing a Gender value through its gender property.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Gender

interface Gendered {
    val gender: Gender
}
