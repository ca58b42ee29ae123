// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui.result

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.model.StartStatus

/**
 * Each nullable argument fills one slot: the status combo on the left, plain text in the center
 * and the given input view on the right. A null argument leaves its slot empty.
 */
class VertJumpConstraintContent(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val startStatusCombo: StartStatusCombo?, private val centerText: String?, private val topRightConfig: StopWatchInputConfig?, private val onStartStatusUpdate: (StartStatus) -> Unit) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
      // The hash is read before reset and compared at the end, so onHelpersChanged fires only when
      // this pass altered the helpers.
      val helpersHashCode = scope.helpersHashCode
      scope.reset()
      // All three refs are created even when some slots are skipped, so reference creation is the
      // same on every pass.
      val (left, center, topRight) = scope.createRefs()
      if (startStatusCombo != null) {
        val ctx = LocalContext.current
        val selectedAbbreviation = startStatusCombo.selected.localizedAbbreviation(LocalContext.current)
        // Each option pairs a localized abbreviation with whether it is the current selection, so
        // the selected status yields true and every other status yields false.
        val options = startStatusCombo.valid.map({ status: StartStatus -> kotlin.Pair(status.localizedAbbreviation(LocalContext.current), status == startStatusCombo.selected) })
        val label = AnnotatedString(text = stringResource(R.string.status))
        // The context captured above lets StartStatusConfigOnSelect localize abbreviations outside
        // composition when an option is picked. The hint text is left empty.
        val comboConfig = StopWatchInputConfig(label, selectedAbbreviation, AnnotatedString(text = ""), options, true, StartStatusConfigOnSelect(startStatusCombo, onStartStatusUpdate, ctx))
        StopWatchInputView(config = comboConfig, textAlign = TextAlign.Left, modifier = with(scope) { Modifier.constrainAs(left, VertJumpAbsoluteLeftConstraint) })
      }
      if (centerText != null) {
        Text(text = centerText, modifier = with(scope) { Modifier.constrainAs(center, VertJumpCenterHorizontalConstraint) }, color = RosterColors.stopwatchTextLight)
      }
      if (topRightConfig != null) {
        StopWatchInputView(config = topRightConfig, textAlign = TextAlign.Right, modifier = with(scope) { Modifier.constrainAs(topRight, VertJumpAbsoluteRightConstraint) })
      }
      if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
      }
  }
}
