/*
 * Predicate that treats every error as retryable except HTTP not-authorized and not-found
 * exceptions.
 */
package io.valsario.admin.services

import io.valsario.admin.util.HttpNotAuthorizedException
import io.valsario.admin.util.HttpNotFoundException

internal object IsRetryableError : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) =
            it !is HttpNotAuthorizedException &&
            it !is HttpNotFoundException
}
