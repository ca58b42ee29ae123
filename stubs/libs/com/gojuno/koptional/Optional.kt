// Stand-in for the koptional library (served by no registry here): only the members this app calls, written from its callers.
package com.gojuno.koptional

/** A value that is either there ([Some]) or not ([None]); RxJava 2 streams carry no nulls, so they carry these. */
sealed class Optional<out T : Any> {
    abstract fun toNullable(): T?

    companion object {
        fun <T : Any> toOptional(value: T?): Optional<T> = if (value == null) None else Some(value)
    }
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
    override fun toString() = "Some($value)"
}

object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null
    override fun toString() = "None"
}

fun <T : Any> T?.toOptional(): Optional<T> = Optional.toOptional(this)
