/*
 * Shows a participant's vertical-jump attempts as a list in which each row gives the target
 * height, an optional record abbreviation, a result reading and any validation error.
 * VertJumpsAttempts reads the attempts, units and participantId from the view model. It passes
 * each snapshot and error pair to VertJumpsAttemptItem, which turns the domain values into strings
 * for the generic AttemptItem row. Tapping a row reports the participant and attempt number
 * through onSelected, and the back button calls onClose.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import io.valsario.admin.R
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.admin.util.reading
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.VertJumpError
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial

@Composable
fun AttemptItem(
    attemptText: String,
    resultText: String,
    error: String?,
    onClick: () -> Unit
) {
    // Padding is applied before clickable, so the 16/8 dp margin lies outside the touch area.
    ConstraintLayout(
        Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(onClick = onClick)
            .fillMaxWidth()
    ) {
        // The err reference is created on every composition, even when no error text is drawn.
        val (attempt, err, result) = createRefs()
        Text(
            text = attemptText,
            modifier = Modifier.constrainAs(attempt) {
                // Absolute links ignore layout direction, so the attempt text stays on the left
                // even in right-to-left locales.
                absoluteLeft.linkTo(parent.absoluteLeft)
            },
            fontSize = 17.sp
        )
        // The error is drawn only when non-null, centred across the whole row at 90% of its width,
        // in the same area the left and right texts use.
        error?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .constrainAs(err) {
                        centerTo(parent)
                    },
                color = Color.Red,
                textAlign = TextAlign.Center,
                fontSize = 17.sp
            )
        }
        Text(
            text = resultText,
            modifier = Modifier.constrainAs(result) {
                // The result text is pinned to the absolute right, mirroring the attempt text.
                absoluteRight.linkTo(parent.absoluteRight)
            },
            color = RosterColors.WarmGrey,
            fontSize = 17.sp
        )
    }
}

@Composable
private fun VertJumpsAttemptItem(
    snapshot: VertJumpSnapshot<VertJumpResultImpl>,
    error: VertJumpError?,
    units: Units,
    onClick: () -> Unit
) {
    // The two known errors get specific messages, and any other VertJumpError falls back to a
    // generic invalid-result string. A null error gives null text, so no error line is drawn.
    val errorText = error?.let {
        when (it) {
            VertJumpError.AttemptMustBeComplete -> stringResource(R.string.result_must_not_be_empty_error)
            VertJumpError.AttemptAfterFinished -> stringResource(R.string.result_must_be_empty_error)
            else -> stringResource(R.string.invalid_result_error)
        }
    }
    // The target height is formatted in the unit system the caller chose. It is a var because a
    // record prefix may be added below.
    var attemptText = FormatDistanceResult(snapshot.attempt.targetHeightInUnits,
        zeroInch = false, useImperialUnits = units.isImperial)
    // Only the first record value is used, and it goes in front of the height as its localized
    // abbreviation. An empty list leaves the height alone.
    snapshot.attempt.recordValues.firstOrNull()?.let {
        attemptText = "${it.localizedAbbreviation(LocalContext.current)} $attemptText"
    }

    // With no result enum the right column is an empty string rather than absent.
    val resultText = snapshot.attempt.jumpAttemptsEnum?.let {
        it.reading
    } ?: ""
    AttemptItem(attemptText, resultText, errorText, onClick)
}


@Composable
fun VertJumpsAttempts(
    vm: VertJumpsAttemptsVM,
    onClose: () -> Unit,
    onSelected: (participantId: Long, attempt: Int) -> Unit
) {
    // Keyboard height above the navigation bar, so the list stays visible while typing
    val bottomPadding = with(LocalDensity.current) {
        // If the keyboard inset is 300 px and the navigation bar is 48 px, the list gets 252 px
        // converted to dp. With the keyboard closed the difference is negative and is clamped to
        // 0.dp.
        maxOf((WindowInsets.ime.getBottom(this) - WindowInsets.navigationBars.getBottom(this)).toDp(), 0.dp)
    }
    Surface(color = MaterialTheme.colors.background) {
        Column(Modifier.fillMaxSize().padding(bottom = bottomPadding)) {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.vert_jump_attempts_title)
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        Text(
                            modifier = Modifier,
                            text = stringResource(id = R.string.back_btn),
                            color = MaterialTheme.colors.onBackground,
                            fontWeight = FontWeight.Normal
                        )
                    }
                },
                backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.LightIndigo,
                elevation = 0.dp
            )
            // Rows are built by index over this list, and each entry unpacks into a snapshot and
            // its error.
            val attempts = vm.attempts
            LazyColumn(Modifier.padding(top = 32.dp)) {
                items(
                    attempts.size
                ) { index ->
                    val (snapshot, error) = attempts[index]
                    VertJumpsAttemptItem(
                        snapshot,
                        error,
                        vm.units
                    ) {
                        // The snapshot's own attemptNo is reported, not the list index, so row
                        // order does not affect what is selected.
                        onSelected(vm.participantId, snapshot.attemptNo)
                    }
                    // A divider follows every row, including the last, indented 16 dp to line up
                    // with the row's horizontal padding.
                    Divider(
                        color = colorResource(id = R.color.purpley_grey), thickness = 0.5.dp,
                        startIndent = 16.dp
                    )
                }
            }
        }
    }
}
