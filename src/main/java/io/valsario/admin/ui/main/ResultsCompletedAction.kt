package io.valsario.admin.ui.main

import io.valsario.admin.ui.schedule.ScheduleVM

class ResultsCompletedAction(
    private val scheduleVM: ScheduleVM,
    private val meIdPk: Long
): () -> Unit {
    /**
     * meIdPk is fixed at construction and is passed unchanged.
     */
    override fun invoke() = scheduleVM.handleResultsCompleted(meIdPk)
}
