package io.valsario.admin.ui.result

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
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
 * Lays out up to three optional slots: the status combo on the left, text in the centre and an
 * input on the right. A null argument leaves its slot empty.
 */
class VertJumpConstraintContent(private val scope: ConstraintLayoutScope, private val changed: Int, private val onHelpersChanged: () -> Unit, private val startStatusCombo: StartStatusCombo?, private val centerText: String?, private val topRightConfig: StopWatchInputConfig?, private val onStartStatusUpdate: (StartStatus) -> Unit) : kotlin.Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    if (((flags and 0xb) xor 2) != 0 || !composer.skipping) {
      // This is captured before reset so that a helpers change in this pass triggers
      // onHelpersChanged.
      val helpersHashCode = scope.helpersHashCode
      scope.reset()
      val constraintLayoutScope = scope
      composer.startReplaceableGroup(503377602)
      val (left, center, topRight) = constraintLayoutScope.createRefs()
      // Each optional slot sits in its own group, which is opened and closed even when the slot is
      // null. This keeps later slots at stable positions.
      composer.startReplaceableGroup(2094449936)
      if (startStatusCombo != null) {
        val ctx = LocalContext.current
        val selectedAbbreviation = startStatusCombo.selected.localizedAbbreviation(LocalContext.current)
        composer.startReplaceableGroup(2094457769)
        // Each option pairs the localized abbreviation with whether that status is the current
        // selection.
        val options = startStatusCombo.valid.map({ status: StartStatus -> kotlin.Pair(status.localizedAbbreviation(LocalContext.current), status == startStatusCombo.selected) })
        composer.endReplaceableGroup()
        val label = AnnotatedString(text = stringResource(R.string.status))
        // The select handler resolves the picked abbreviation against this same valid list, using
        // the context captured above.
        val comboConfig = StopWatchInputConfig(label, selectedAbbreviation, AnnotatedString(text = ""), options, true, StartStatusConfigOnSelect(startStatusCombo, onStartStatusUpdate, ctx))
        StopWatchInputView(config = comboConfig, textAlign = TextAlign.Left, modifier = with(constraintLayoutScope) { Modifier.constrainAs(left, VertJumpAbsoluteLeftConstraint) })
      }
      composer.endReplaceableGroup()
      composer.startReplaceableGroup(2094482737)
      if (centerText != null) {
        Text(text = centerText, modifier = with(constraintLayoutScope) { Modifier.constrainAs(center, VertJumpCenterHorizontalConstraint) }, color = RosterColors.stopwatchTextLight)
      }
      composer.endReplaceableGroup()
      composer.startReplaceableGroup(2094491772)
      if (topRightConfig != null) {
        StopWatchInputView(config = topRightConfig, textAlign = TextAlign.Right, modifier = with(constraintLayoutScope) { Modifier.constrainAs(topRight, VertJumpAbsoluteRightConstraint) })
      }
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      if (constraintLayoutScope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
