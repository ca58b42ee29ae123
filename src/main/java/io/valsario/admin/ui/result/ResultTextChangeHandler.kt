/*
 * Reformats each edited result string according to the result type and passes the outcome to the
 * view model. vm must be a TextResultEditVM, or the cast throws.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

internal class ResultTextChangeHandler(private val resultType: ResultType?, private val timingMode: TimingMode, private val decimalDigits: Int?, private val units: Units, private val vm: ResultEditVM) : (String) -> Unit {
    override fun invoke(t: String) {
        // Duration formatting uses the timing mode and decimal digits, and Distance formatting
        // uses the units. A null or any other result type falls back to numeric reformatting.
        val update = when {
            resultType == ResultType.Duration -> {
                reformatDurationResultText(t, timingMode, decimalDigits)
            }
            resultType == ResultType.Distance -> {
                reformatDistanceResultText(t, units)
            }
            else -> {
                reformatNumericResultText(t)
            }
        }
        (vm as TextResultEditVM).updateResultText(update)
    }
}
