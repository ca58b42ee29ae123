/*
 * Wraps any value in RequestStep.Remote and exposes the Remote subtype, not RequestStep.
 */
package io.valsario.admin.services

private object MergeRemoteStepMapper: (Any?) -> RequestStep.Remote<*> {
    override fun invoke(o: Any?): RequestStep.Remote<*> = RequestStep.Remote(o)
}
