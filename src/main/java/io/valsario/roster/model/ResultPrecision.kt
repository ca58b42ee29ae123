/*
 * Three precision levels whose ordinals and compareTo order follow declaration, Low lowest.
 */
package io.valsario.roster.model

enum class ResultPrecision {
    Low,
    Normal,
    High,
}
