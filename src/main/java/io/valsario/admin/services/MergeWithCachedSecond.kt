/*
 * Fixes a cached value as the second argument; each incoming value goes first into merge.
 */
package io.valsario.admin.services

private class MergeWithCachedSecond(private val merge: (Any?, Any?) -> Any?, private val cached: Any?): (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = merge(o, cached)
}
