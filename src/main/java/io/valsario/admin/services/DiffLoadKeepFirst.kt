/*
 * Diff function that ignores the remote argument and returns the cached argument unchanged.
 */
package io.valsario.admin.services

internal object DiffLoadKeepFirst : (Any?, Any?) -> Any? {
    override fun invoke(cached: Any?, remote: Any?) = cached
}
