/*
 * Wraps any item, null included, in a RequestStep.Cached step.
 */
package io.valsario.admin.services

internal object CachedStep : (Any?) -> RequestStep<*> {
    override fun invoke(item: Any?) = RequestStep.Cached(item)
}
