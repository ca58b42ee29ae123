/*
 * Wraps any value, null included, in a RequestStep.Cached step.
 */
package io.valsario.admin.services

private object MergeCachedStepMapper: (Any?) -> RequestStep<*> {
    override fun invoke(o: Any?): RequestStep<*> = RequestStep.Cached(o)
}
