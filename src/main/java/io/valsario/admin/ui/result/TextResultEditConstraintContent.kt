package io.valsario.admin.ui.result

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors

/**
 * Lays out the result label and an optional decimal-digits toggle inside a ConstraintLayout. Every
 * start group below must be closed on every path.
 */
class TextResultEditConstraintContent(private val scope: ConstraintLayoutScope, private val changed: Int, private val onHelpersChanged: () -> Unit, private val resultEditEnabled: Boolean, private val result: String, private val resultValidation: ValidationResult, private val showDecimalDigitsButton: Boolean, private val decimalDigitsOn: Boolean, private val onToggleDecimalDigits: () -> Unit) : kotlin.Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    // Runs the body unless the composer may skip. For example, flags 2 gives (2 and 0xb) xor 2 =
    // 0, so skipping is allowed; flags 3 gives 1 and forces a run.
    if (((flags and 0xb) xor 2) != 0 || !composer.skipping) {
      // This is read before reset so that a helpers change made during this pass can be detected
      // below.
      val helpersHashCode = scope.helpersHashCode
      scope.reset()
      val constraintLayoutScope = scope
      composer.startReplaceableGroup(-293054559)
      val (label, decimalDigits) = constraintLayoutScope.createRefs()
      val resultString: AnnotatedString = run {
        composer.startReplaceableGroup(-1117831456)
        // The label is empty when editing is off, shows the validation hint once a result is
        // typed, and otherwise shows the styled title.
        val labelText: AnnotatedString = if (resultEditEnabled)
              if (result.isNotBlank()) {
                val string = resultValidation.hint
                string
              } else {
                val s = stringResource(R.string.result_edit_label_title)
                val annotatedString = AnnotatedString(text = s, spanStyle = SpanStyle(color = RosterColors.stopwatchTextLight, fontSize = 20.sp, fontWeight = FontWeight.Normal))
                annotatedString
              }
            else
              AnnotatedString(text = "")
        composer.endReplaceableGroup()
        labelText
      }
      Text(text = resultString, modifier = with(constraintLayoutScope) { Modifier.constrainAs(label, TextResultEditLabelConstraint) }, color = Color.LightGray)
      // This group is opened even when the button is hidden, so it always closes at the same
      // point.
      composer.startReplaceableGroup(-1117812779)
      if (showDecimalDigitsButton) {
        val decShape: RoundedCornerShape = RoundedCornerShape(CornerSize(4.dp))
        // When on, the border and fill are both indigo. When off, the border is light and the fill
        // is transparent.
        val decBorder: BorderStroke = BorderStroke(1.dp, if (decimalDigitsOn) RosterColors.darkIndigo else RosterColors.stopwatchTextLight)
        val decBg: Color = if (decimalDigitsOn) RosterColors.darkIndigo else Color.Transparent
        // Reuse the click handler until its inputs change
        composer.startReplaceableGroup(-1117795317)
        // The handler is rebuilt only when the enabled flag or the callback changes.
        // Composer.Empty marks the first pass.
        val invalid = composer.changed(resultEditEnabled) or composer.changed(onToggleDecimalDigits)
        var remembered = composer.rememberedValue()
        if (invalid || remembered == Composer.Empty) {
          remembered = ToggleDecimalDigitsClick(resultEditEnabled, onToggleDecimalDigits)
          composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val toggleClick = remembered as () -> Unit
        composer.endReplaceableGroup()
        // When editing is off, the button is dimmed to a third of full opacity.
        val decimalDigitsModifier: Modifier = with(constraintLayoutScope) { Modifier.clickable(onClick = toggleClick).alpha(if (resultEditEnabled) 1.0f else 0.33f).constrainAs(decimalDigits, DecimalDigitsButtonConstraint) }
        Surface(modifier = decimalDigitsModifier, shape = decShape, color = decBg, border = decBorder, content = composableLambda(composer, -2056934822, true, DecimalDigitsButtonContent(decimalDigitsOn)))
      }
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      // The layout is told its helpers changed only when the hash differs from the one read before
      // reset.
      if (constraintLayoutScope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
