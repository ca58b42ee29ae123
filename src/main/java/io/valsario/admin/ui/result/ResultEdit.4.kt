package io.valsario.admin.ui.result

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import io.valsario.roster.model.JumpAttempts

@Composable
private fun JumpAttemptsColumn(
    selected: JumpAttemptValue? = null,
    tieBreak: Boolean = false,
    enabled: Boolean,
    label: String?,
    onChange: (JumpAttemptValue) -> Unit
) {
    // A disabled column is dimmed to a third of its opacity. Its rows still receive enabled
    // themselves.
    ConstraintLayout(Modifier.alpha(if (enabled) 1f else 0.33f)) {
        val (labelRef, columnRef) = createRefs()
        Column(
            modifier = Modifier
                .border(1.dp, Color.LightGray, RoundedCornerShape(5))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                .constrainAs(columnRef) {
                    // The border starts 8dp below the label's top, so the label sits across the
                    // border line.
                    top.linkTo(labelRef.top, 8.dp)
                    width = Dimension.fillToConstraints
                }
        ) {
            JumpAttemptValueRow(JumpAttemptValue.o, selected, enabled) { onChange(JumpAttemptValue.o) }
            JumpAttemptValueRow(JumpAttemptValue.x, selected, enabled) { onChange(JumpAttemptValue.x) }
            // In a tie-break the s row is not offered, leaving o, x and r.
            if (!tieBreak) {
                JumpAttemptValueRow(JumpAttemptValue.s, selected, enabled) { onChange(JumpAttemptValue.s) }
            }
            JumpAttemptValueRow(JumpAttemptValue.r, selected, enabled) { onChange(JumpAttemptValue.r) }
        }
        if (label != null) {
            // The white background masks the border behind the label text.
            Text(
                label,
                modifier = Modifier.background(Color.White).padding(horizontal = 4.dp).constrainAs(labelRef) {
                    end.linkTo(parent.end)
                },
                fontSize = 12.sp
            )
        }
    }
}

// Value recorded in the given attempt row, or null when that row holds no attempt.
private fun JumpAttempts.value(attempt: Int) : JumpAttemptValue? =
    when(this) {
        // Rows are indexed 0 to 2. Values starting with x always hold x in row 0, and any other
        // row index throws here. Example: xxo gives row 0 x, row 1 x, row 2 o.
        io.valsario.roster.model.JumpAttempts.xx,
        io.valsario.roster.model.JumpAttempts.xxx,
        io.valsario.roster.model.JumpAttempts.xxo,
        io.valsario.roster.model.JumpAttempts.xo,
        io.valsario.roster.model.JumpAttempts.xxs,
        io.valsario.roster.model.JumpAttempts.xs,
        io.valsario.roster.model.JumpAttempts.xxr,
        io.valsario.roster.model.JumpAttempts.xr,
        io.valsario.roster.model.JumpAttempts.x -> when (attempt) {
            0 -> JumpAttemptValue.x
            // Only two-x values carry x in row 1. A single x has no second attempt, so row 1 is
            // null.
            1 -> when (this) {
                io.valsario.roster.model.JumpAttempts.xo -> JumpAttemptValue.o
                io.valsario.roster.model.JumpAttempts.xs -> JumpAttemptValue.s
                io.valsario.roster.model.JumpAttempts.xr -> JumpAttemptValue.r
                io.valsario.roster.model.JumpAttempts.xx,
                io.valsario.roster.model.JumpAttempts.xxo,
                io.valsario.roster.model.JumpAttempts.xxx,
                io.valsario.roster.model.JumpAttempts.xxs,
                io.valsario.roster.model.JumpAttempts.xxr -> JumpAttemptValue.x
                // These cannot occur in this branch but are listed because the nested when must be
                // exhaustive.
                io.valsario.roster.model.JumpAttempts.x,
                io.valsario.roster.model.JumpAttempts.o ,
                io.valsario.roster.model.JumpAttempts.s ,
                io.valsario.roster.model.JumpAttempts.r -> null
            }

            // Only the three-letter values fill row 2.
            2 -> when (this) {
                io.valsario.roster.model.JumpAttempts.xo,
                io.valsario.roster.model.JumpAttempts.xs,
                io.valsario.roster.model.JumpAttempts.xr,
                io.valsario.roster.model.JumpAttempts.xx,
                io.valsario.roster.model.JumpAttempts.x -> null
                io.valsario.roster.model.JumpAttempts.xxx -> JumpAttemptValue.x
                io.valsario.roster.model.JumpAttempts.xxo -> JumpAttemptValue.o
                io.valsario.roster.model.JumpAttempts.xxs -> JumpAttemptValue.s
                io.valsario.roster.model.JumpAttempts.xxr -> JumpAttemptValue.r
                io.valsario.roster.model.JumpAttempts.o ,
                io.valsario.roster.model.JumpAttempts.s ,
                io.valsario.roster.model.JumpAttempts.r -> null
            }

            else -> throw Exception("Invalid jump value row: $attempt")
        }
        // A single attempt fills row 0 only. Every other index returns null instead of throwing.
        io.valsario.roster.model.JumpAttempts.o -> when (attempt) {
            0 -> JumpAttemptValue.o
            else -> null
        }
        io.valsario.roster.model.JumpAttempts.s -> when (attempt) {
            0 -> JumpAttemptValue.s
            else -> null
        }
        io.valsario.roster.model.JumpAttempts.r -> when (attempt) {
            0 -> JumpAttemptValue.r
            else -> null
        }
    }
