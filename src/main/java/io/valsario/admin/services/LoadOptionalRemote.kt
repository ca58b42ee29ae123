/*
 * Wraps an optional value in a RequestStep.Remote step.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional

val LoadOptionalRemote : (Optional<Any>) -> RequestStep<*> = { RequestStep.Remote(it) }
