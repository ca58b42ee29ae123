/*
 * Wraps an optional value in a RequestStep.Cached step.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional

val LoadOptionalCached : (Optional<Any>) -> RequestStep<*> = { RequestStep.Cached(it) }
