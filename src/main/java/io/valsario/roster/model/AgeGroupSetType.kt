/*
 * Three age group set kinds, whose declaration order fixes ordinal and values() order.
 */
package io.valsario.roster.model

enum class AgeGroupSetType {
    Default, IAAF, Country
}
