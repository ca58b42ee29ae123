/*
 * Wraps any value, null included, as a Cached request step.
 */
package io.valsario.admin.services

internal object WrapCachedLoad : (Any?) -> RequestStep<Any?> {
    override fun invoke(p1: Any?) = RequestStep.Cached(p1)
}
