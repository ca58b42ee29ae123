/*
 * Adapts a request step that holds bib allocations into a BibAllocationMaps by passing the step's
 * value to its constructor.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.BibAllocation
import io.valsario.admin.services.RequestStep

internal object ScheduleVMBibAllocationMaps : Function1<RequestStep<List<BibAllocation>>, BibAllocationMaps> {
    override fun invoke(
        it: RequestStep<List<BibAllocation>>
    ): BibAllocationMaps = BibAllocationMaps(it.value)
}
