/*
 * Wraps any item, null included, in a RequestStep.Remote step.
 */
package io.valsario.admin.services

internal object PullObserveAndCache : (Any?) -> RequestStep<*> {
    override fun invoke(item: Any?) = RequestStep.Remote(item)
}
