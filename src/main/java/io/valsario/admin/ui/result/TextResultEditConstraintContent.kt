// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui.result

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * Lays out the result label and an optional decimal-digits toggle inside a ConstraintLayout.
 */
class TextResultEditConstraintContent(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val resultEditEnabled: Boolean, private val result: String, private val resultValidation: ValidationResult, private val showDecimalDigitsButton: Boolean, private val decimalDigitsOn: Boolean, private val onToggleDecimalDigits: () -> Unit) : @Composable () -> Unit {
  /**
   * Each composition rebuilds the refs and constraints from scratch. It then compares the helpers
   * hash from before and after, so the owning layout is told when its helper set changed.
   */
  @Composable
  override fun invoke() {
      // Read before reset so that a change made during this pass can be detected at the end.
      val helpersHashCode = scope.helpersHashCode
      // Clears the scope's references from the previous pass so createRefs starts afresh.
      scope.reset()
      val (label, decimalDigits) = scope.createRefs()
      // There are three cases. Editing with a non-blank result shows the validation hint, editing
      // with a blank result shows the light 20 sp title placeholder, and editing disabled shows an
      // empty string.
      val resultString: AnnotatedString = if (resultEditEnabled)
            if (result.isNotBlank()) {
              resultValidation.hint
            } else {
              val s = stringResource(R.string.result_edit_label_title)
              AnnotatedString(text = s, spanStyle = SpanStyle(color = RosterColors.stopwatchTextLight, fontSize = 20.sp, fontWeight = FontWeight.Normal))
            }
          else
            AnnotatedString(text = "")
      // LightGray applies only where the annotated spans set no color, so the placeholder keeps
      // its own light color.
      Text(text = resultString, modifier = with(scope) { Modifier.constrainAs(label, CenterOnParentAlt) }, color = Color.LightGray)
      if (showDecimalDigitsButton) {
        val decShape: RoundedCornerShape = RoundedCornerShape(CornerSize(4.dp))
        // When decimal digits are on, the border and fill are dark indigo; when off, a light
        // outline sits over a transparent background.
        val decBorder: BorderStroke = BorderStroke(1.dp, if (decimalDigitsOn) RosterColors.darkIndigo else RosterColors.stopwatchTextLight)
        val decBg: Color = if (decimalDigitsOn) RosterColors.darkIndigo else Color.Transparent
        // The handler is rebuilt only when the enabled flag or the callback changes.
        val toggleClick = remember(resultEditEnabled, onToggleDecimalDigits) { ToggleDecimalDigitsAction(resultEditEnabled, onToggleDecimalDigits) }
        // With editing off, the toggle is dimmed to a third of full opacity but keeps its click
        // modifier; ToggleDecimalDigitsAction receives the enabled flag.
        val decimalDigitsModifier: Modifier = with(scope) { Modifier.clickable(onClick = toggleClick).alpha(if (resultEditEnabled) 1.0f else 0.33f).constrainAs(decimalDigits, EndAlignConstraint) }
        Surface(modifier = decimalDigitsModifier, shape = decShape, color = decBg, border = decBorder, content = { DecimalSeparatorLabel(decimalDigitsOn)() })
      }
      // The owner is notified only when this pass changed the helpers hash, so an unchanged layout
      // triggers no extra callback.
      if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
      }
  }
}
