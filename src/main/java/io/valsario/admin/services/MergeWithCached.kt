/*
 * Calls the merge function with the incoming value first and the fixed cached value second.
 */
package io.valsario.admin.services

private class MergeWithCached(private val merge: (Any?, Any?) -> Any?, private val cached: Any?): (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = merge(o, cached)
}
