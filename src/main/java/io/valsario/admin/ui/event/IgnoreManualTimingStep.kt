/*
 * A step callback that accepts any manual-timing request step, cached or not, and does nothing
 * with it.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.services.RequestStep

internal object IgnoreManualTimingStep : (RequestStep<List<ManualTimingEntry>>) -> Unit {
    override fun invoke(updates: RequestStep<List<ManualTimingEntry>>) = Unit
}
