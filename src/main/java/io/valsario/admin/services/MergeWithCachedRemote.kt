/*
 * Wraps merge(cached, item) for each incoming item as a Remote step, with cached fixed at
 * construction.
 */
package io.valsario.admin.services

internal class MergeWithCachedRemote(
        private val merge: (Any?, Any?) -> Any?,
        private val cached: Any?
) : (Any) -> RequestStep.Remote<Any?> {
    override fun invoke(p1: Any) = RequestStep.Remote(merge(cached, p1))
}
