/*
 * Shows a participant's throw or jump attempts as a tappable list so one can be picked for
 * entering a result. ThrowsJumpsAttempts reads the attempts, units and participantId from the view
 * model. It passes each snapshot and error pair to ThrowsJumpsAttemptItem, which builds the result
 * text and the error message and hands them to AttemptItem. Tapping a row reports the participant
 * and that snapshot's attempt number through onSelected, and the clear icon calls onClose.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.valsario.admin.R
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.admin.util.reading
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.ThrowJumpError
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowJumpSnapshot
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial

/**
 * Design-time preview only, with fixed sample values and a no-op click.
 */
@Preview(showBackground = true)
@Composable
private fun AttemptItemPreview() {
    RosterMgmtTheme {
        AttemptItem(
            attemptText = "1.",
            resultText = "50.34",
            error = null,
            onClick = {}
        )
    }

}

@Composable
internal fun ThrowsJumpsAttemptItem(
    snapshot: ThrowJumpSnapshot<ThrowJumpResultImpl>,
    error: ThrowJumpError?,
    units: Units,
    onClick: () -> Unit
) {
    // The when lists both ThrowJumpError cases plus null with no else branch, so a new error case
    // has to be mapped here before this compiles.
    val errorText = when (error) {
        ThrowJumpError.AttemptMustBeComplete -> stringResource(id = R.string.result_must_not_be_empty_error)
        ThrowJumpError.AttemptAfterFinished -> stringResource(R.string.result_must_be_empty_error)
        null -> null
    }

    // A measurable result is formatted with FormatDistanceResult in imperial or metric according
    // to units, and prefixed by the abbreviation of the first record value, if there is one.
    // Without a result, an Ok status shows an empty string and any other status shows its reading
    // text.
    val text = snapshot.attempt.resultInUnits(units)?.let {
        var base = FormatDistanceResult(it, false, units.isImperial)
        snapshot.attempt.recordValues
            .firstOrNull()?.let {
            val prefix = it.localizedAbbreviation(LocalContext.current)
                // Produces "<abbreviation> <distance>" with a single space between them.
                base = "$prefix $base"
            }
        base
    } ?: if (snapshot.attempt.resultStatus.resultStatus == ResultStatus.Ok) ""
    else snapshot.attempt.resultStatus.resultStatus.reading(LocalContext.current)

    // attemptNo counts from zero, so attempt 0 is labelled "1.".
    AttemptItem(
        attemptText = "${snapshot.attemptNo +1}.",
        resultText = text,
        error = errorText,
        onClick = onClick
    )
}

@Composable
fun ThrowsJumpsAttempts(
    vm: ThrowsJumpsAttemptsVM,
    onClose: () -> Unit,
    onSelected: (participantId: Long, attempt: Int) -> Unit
) {
    val density = LocalDensity.current
    // Space taken by the keyboard above the navigation bar
    val keyboardHeight = with(density) { WindowInsets.ime.getBottom(density).toDp() -
            WindowInsets.navigationBars.getBottom(density).toDp() }
    Surface(color = MaterialTheme.colors.background) {
        // The inset difference is negative when the keyboard is hidden and the IME inset is
        // smaller than the navigation bar, so it is clamped at 0.dp. With the keyboard shown, an
        // IME bottom of 300dp over a 48dp bar pads by 252dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = keyboardHeight.coerceAtLeast(0.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar colour follows Global.isDarkTheme(): offBlack in dark theme, lightIndigo
            // otherwise.
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.label_add_result),
                        modifier = Modifier.padding(16.dp)
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onClose,
                        content = {
                            Icon(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = null
                            )
                        }
                    )
                },
                backgroundColor = if (Global.isDarkTheme()) offBlack else
                    RosterColors.lightIndigo,
                elevation = 0.dp
            )

            val throws = vm.attempts
            LazyColumn(modifier = Modifier.padding(top = 32.dp)) {
                // Rows are built by list index. The click passes snapshot.attemptNo rather than
                // the index, so selection stays correct even if the list order differs from
                // attempt numbering.
                items(throws.size) { attempt ->
                    val (snapshot, error) = throws[attempt]

                    ThrowsJumpsAttemptItem(
                        snapshot = snapshot,
                        error = error,
                        units = vm.units,
                        onClick = {
                            onSelected(vm.participantId, snapshot.attemptNo)
                        }
                    )
                    // A divider follows every row, the last one included, and is indented 16dp
                    // from the start edge.
                    Divider(
                        color = colorResource(R.color.purpley_grey),
                        thickness = .5.dp,
                        startIndent = 16.dp
                    )
                }
            }
        }
    }
}
