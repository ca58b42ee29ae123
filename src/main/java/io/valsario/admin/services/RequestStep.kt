/*
 * Wraps a value tagged as Cached or Remote. withValue replaces the value but keeps that tag, so a
 * transformed result still records where it came from.
 */
package io.valsario.admin.services

sealed class RequestStep<out T>(val value: T) {
    val isCached : Boolean get() {
        return this is Cached
    }
    val isRemote : Boolean get() {
        return this is Remote
    }
    fun <U> withValue(value: U): RequestStep<U> {
        return when (this) {
            is Cached -> Cached(value)
            is Remote -> Remote(value)
        }
    }
    class Cached<out T>(value: T) : RequestStep<T>(value)
    class Remote<out T>(value: T) : RequestStep<T>(value)
}
