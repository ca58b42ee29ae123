/*
 * Wraps any value, null included, in a RequestStep.Cached step.
 */
package io.valsario.admin.services

private object CachedStepMapper: (Any?) -> RequestStep<*> {
    override fun invoke(o: Any?): RequestStep<*> = RequestStep.Cached(o) 
}
