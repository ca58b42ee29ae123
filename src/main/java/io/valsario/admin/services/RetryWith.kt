/*
 * Ignores its boolean argument and always returns the request Single given at construction.
 */
package io.valsario.admin.services

import io.reactivex.Single
import io.reactivex.SingleSource

internal class RetryWith(private val request: Single<Any?>) : (Boolean) -> SingleSource<out Any?> {
    override fun invoke(p1: Boolean): SingleSource<out Any?> = request
}
