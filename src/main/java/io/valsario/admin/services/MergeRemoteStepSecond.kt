/*
 * Wraps any value in RequestStep.Remote and exposes it as a general RequestStep.
 */
package io.valsario.admin.services

private object MergeRemoteStepSecond: (Any?) -> RequestStep<*> {
    override fun invoke(o: Any?): RequestStep<*> = RequestStep.Remote(o)
}
