/*
 * A promoted item that can take a new promotion and reports its group number.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Promotion

interface Promotable : Promoted {
    fun withPromotion(promotion: Promotion): Promotable
    val groupNo: Int
}
