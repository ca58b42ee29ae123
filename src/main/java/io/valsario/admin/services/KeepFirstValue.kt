/*
 * Two-argument combiner that always returns its first argument and drops the second.
 */
package io.valsario.admin.services

private object KeepFirstValue: (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = first
}
