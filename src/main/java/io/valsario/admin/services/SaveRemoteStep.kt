/*
 * Each call wraps the stored cached value, which may be null, in a new RequestStep.Remote.
 */
package io.valsario.admin.services

internal class SaveRemoteStep(private val cached: Any?) : (Unit) -> RequestStep<*> {
    override fun invoke(it: Unit): RequestStep<*> {
        return RequestStep.Remote(cached)
    }
}
