/*
 * Renders one result row of a lazy list: it looks up the item by index and draws it with the
 * shared precision, decimal digits and timing mode.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode

internal class ResultItemContent( private val items: List<TimekeepingItem>, private val resultPrecision: ResultPrecision,
                                 private val decimalDigits: Int,
                                 private val timingMode: TimingMode,
                                 private val onDeleteTimedItemAt: (Int) -> Unit) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val item =  items[index]
        // animateItem needs the LazyItemScope, hence with(scope); the delete callback is bound to
        // this row's index.
        ResultsItem(item, resultPrecision,
            decimalDigits,
            timingMode, with(scope) { Modifier.animateItem() }.padding(horizontal = 8.dp, vertical = 0.dp), {onDeleteTimedItemAt(index)})
    }
}
