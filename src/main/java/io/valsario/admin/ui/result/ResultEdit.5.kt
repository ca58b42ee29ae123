package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import io.valsario.roster.model.JumpAttempts

/**
 * Edits one height's attempt sequence as up to three columns. Every edit reports a whole new
 * JumpAttempts value, or null, through onChange rather than a single attempt.
 */
@Composable
internal fun JumpAttemptsEdit(
    jumpAttempts: JumpAttempts?,
    tieBreak: Boolean = false,
    enabled: Boolean,
    onChange: (JumpAttempts?) -> Unit,
    modifier: Modifier? = null,
) {
    Row(
        modifier = modifier ?: Modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Choosing attempt 1 replaces the whole sequence with a one-attempt value, so any later
        // attempts are dropped. Null clears everything.
        JumpAttemptsColumn(
            value = jumpAttempts?.value(0),
            tieBreak = tieBreak,
            enabled = enabled,
            label = stringResource(R.string.vert_jumps_attempt_1_header),
            onChange = { newValue ->
                onChange(
                    when (newValue) {
                        null -> null
                        JumpAttemptValue.o -> JumpAttempts.o
                        JumpAttemptValue.x -> JumpAttempts.x
                        JumpAttemptValue.s -> JumpAttempts.s
                        JumpAttemptValue.r -> JumpAttempts.r
                    }
                )
            },
        )
        // The later attempts only exist outside a tie-break and only once the earlier ones allow another jump
        if (!tieBreak) {
            // Enabled only when the stored value starts with x, that is, when it is not null, o, r
            // or s.
            JumpAttemptsColumn(
                value = jumpAttempts?.value(1),
                enabled = enabled && jumpAttempts != null && jumpAttempts !in listOf(JumpAttempts.o, JumpAttempts.r, JumpAttempts.s),
                label = stringResource(R.string.vert_jumps_attempt_2_header),
                onChange = { newValue ->
                    onChange(when (newValue) {
                        // Values that don't start with x come back unchanged. Otherwise attempt 2
                        // is rebuilt on top of x and attempt 3 is dropped: xxo with o gives xo,
                        // and clearing gives x.
                        null -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.x
                        JumpAttemptValue.o -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xo
                        // xxx is kept as it is, so setting attempt 2 to x there doesn't lose
                        // attempt 3.
                        JumpAttemptValue.x -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r, JumpAttempts.xxx)) jumpAttempts else JumpAttempts.xx
                        JumpAttemptValue.s -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xs
                        JumpAttemptValue.r -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xr
                    })
                },
            )
            // Enabled only when the first two attempts are x: xx, xxo, xxx, xxs or xxr.
            JumpAttemptsColumn(
                value = jumpAttempts?.value(2),
                enabled = enabled && jumpAttempts != null && jumpAttempts !in listOf(JumpAttempts.o, JumpAttempts.x, JumpAttempts.r, JumpAttempts.s, JumpAttempts.xo, JumpAttempts.xr, JumpAttempts.xs),
                label = stringResource(R.string.vert_jumps_attempt_3_header),
                onChange = { newValue ->
                    onChange(when (newValue) {
                        // Clearing attempt 3 falls back to xx. Any value outside the xx family
                        // passes through unchanged.
                        null -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr)) jumpAttempts else JumpAttempts.xx
                        // Only values starting with xx are rewritten. The rest come back as they
                        // were.
                        JumpAttemptValue.o -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr, JumpAttempts.xx)) jumpAttempts else JumpAttempts.xxo
                        JumpAttemptValue.x -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr, JumpAttempts.xx)) jumpAttempts else JumpAttempts.xxx
                        JumpAttemptValue.s -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr, JumpAttempts.xx)) jumpAttempts else JumpAttempts.xxs
                        JumpAttemptValue.r -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr, JumpAttempts.xx)) jumpAttempts else JumpAttempts.xxr
                    })
                },
            )
        }
    }
}
