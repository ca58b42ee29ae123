/*
 * Exposes the current promotion value of an item.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Promotion

interface Promoted {
    val promotionEnum: Promotion
}
