/*
 * Value holder for one rule, keeping its number as text along with a hidden flag.
 */
package io.valsario.roster.model

data class DqRule(
        val id: Long,
        val ruleNo: String,
        val description: String,
        val sportEventCategory: String,
        val hidden: Boolean
)
