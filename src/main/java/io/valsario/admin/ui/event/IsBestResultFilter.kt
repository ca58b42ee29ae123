/*
 * Keeps a result only when its resultInUnits is non-null. Results with a null value are filtered
 * out.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.core.GenericResultImpl

internal object IsBestResultFilter : (GenericResultImpl) -> Boolean {
    override fun invoke(aResult: GenericResultImpl): Boolean = aResult.resultInUnits != null
}
