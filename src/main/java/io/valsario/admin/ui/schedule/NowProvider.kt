/*
 * Maps any incoming value to the current local time, ignoring the value.
 */
package io.valsario.admin.ui.schedule

import org.joda.time.LocalDateTime

internal object NowProvider : (Long) -> LocalDateTime { override fun invoke(it: Long) = LocalDateTime.now() }
