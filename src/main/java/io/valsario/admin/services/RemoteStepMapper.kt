/*
 * Wraps any value, null included, in a RequestStep.Remote step.
 */
package io.valsario.admin.services

private object RemoteStepMapper: (Any?) -> RequestStep<*> {
    override fun invoke(o: Any?): RequestStep<*> = RequestStep.Remote(o) 
}
