package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.material.AlertDialog
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.gojuno.koptional.rxjava2.filterSome
import io.valsario.admin.R
import io.valsario.admin.model.getTimingModeEnum
import io.valsario.admin.model.targetHeightInUnits
import io.valsario.admin.ui.NavTitleSubtitle
import io.valsario.admin.ui.event.ThrowsJumpsAttempts
import io.valsario.admin.ui.event.VertJumpsAttempts
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.main.getBackStackEntryOrNull
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.FormatEventName
import io.valsario.admin.util.reading
import io.valsario.admin.util.resultInUnits
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.getResultTypeEnum
import io.valsario.roster.model.isImperial
import io.valsario.roster.model.resultStatuses

/*
 * Result edit screen: the top bar, the text and jump result editors, the wind and
 * round/attempt pickers, the attempt dialogs and the delete notices.
 */
@Composable
fun ResultEdit(vm: ResultEditVM, navController: NavController, onCancel: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // filterSome skips None emissions, so name and bib keep their last present value and stay
        // null until the first one arrives.
        val name by vm.participantName.filterSome().subscribeAsState(null)
        val bib by vm.bibObs.filterSome().subscribeAsState(null)
        // The bib is shown only together with a name; a bib without a name gives an empty title.
        val nameBibStr = when {
            (bib != null && name != null) -> "$bib, $name"
            (name != null) -> "$name"
            else -> ""
        }
        val benchmarkEvent = vm.sportEvent
        val combinedSportEvent = vm.combinedSportEvent
        val eventName = FormatEventName(benchmarkEvent, combinedSportEvent, LocalContext.current)
        TopAppBar(
            title = { NavTitleSubtitle(nameBibStr, eventName) },
            navigationIcon = { IconButton(onClick = onCancel) { IcCancelY600() } },
            actions = {
                IconButton(
                    onClick = { vm.save() },
                    modifier = Modifier.alpha(if (vm.isSaveEnabled) 1f else 0.33f),
                    enabled = vm.isSaveEnabled
                ) {
                    IcCheckY600()
                }
            },
            backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
            elevation = 0.dp
        )
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = RosterColors.paleGrey
        ) {
            val status = vm.startStatusCombo
            val meetingEvent = vm.meetingEvent
            val resultType = benchmarkEvent.getResultTypeEnum()
            val units = vm.units
            // Only text results and vertical jump results have an editor; any other view model
            // leaves the surface empty.
            when (vm) {
                is TextResultEditVM -> {
                    val context = LocalContext.current
                    val resultText = vm.resultText
                    val defaultResultFormatting: String
                    val resultEditable = vm.isResultEditable
                    val resultValidation = vm.resultValidation
                    val timingMode = meetingEvent.getTimingModeEnum()

                    val showDecimalDigitsButton: Boolean
                    val decimalDigitsOn: Boolean
                    val decimalDigits: Int?
                    val onDecimalDigitsClick: () -> Unit

                    // Generic and sprints/distances results take their decimal settings from the
                    // view model. Duration formatting depends on the timing mode and digit count,
                    // distance formatting on the units.
                    when (vm) {
                        is GenericResultEditVM -> {
                            showDecimalDigitsButton = vm.showDecimalDigitsButton
                            decimalDigitsOn = vm.decimalDigitsOn
                            decimalDigits = vm.decimalDigits
                            onDecimalDigitsClick = { vm.onDecimalDigitsClick() }
                            defaultResultFormatting = when (resultType) {
                                ResultType.Duration -> DurationDefaultFormatting(timingMode, decimalDigits)
                                ResultType.Distance -> DistanceDefaultFormatting(units) { resId -> context.resources.getString(resId) }
                                else -> NumericDefaultFormatting()
                            }
                        }
                        is SprintsDistancesResultEditVM -> {
                            showDecimalDigitsButton = vm.showDecimalDigitsButton
                            decimalDigitsOn = vm.decimalDigitsOn
                            decimalDigits = vm.decimalDigits
                            onDecimalDigitsClick = { vm.onDecimalDigitsClick() }
                            defaultResultFormatting = when (resultType) {
                                ResultType.Duration -> DurationDefaultFormatting(timingMode, decimalDigits)
                                ResultType.Distance -> DistanceDefaultFormatting(units) { resId -> context.resources.getString(resId) }
                                else -> NumericDefaultFormatting()
                            }
                        }
                        is ThrowsJumpsResultEditVM -> {
                            // Throws and jumps always use distance formatting with two decimal
                            // digits, and the decimal digits toggle is neither shown nor active.
                            showDecimalDigitsButton = false
                            decimalDigitsOn = false
                            decimalDigits = 2
                            onDecimalDigitsClick = {} // no - op
                            defaultResultFormatting = DistanceDefaultFormatting(units) { resId -> context.resources.getString(resId) }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Sprints get a reaction time field at top left. Throws and jumps get an
                    // attempt status at top left and a round picker at top center. Other types get
                    // neither.
                    val topLeftConfig: StopWatchInputConfig?
                    val topCenterConfig: StopWatchInputConfig?
                    when (vm) {
                        is SprintsResultEditVM -> {
                            val reactionTimeEditable = vm.reactionTimeEditable
                            val reactionTimeText = vm.reactionTimeText
                            val reactionTimeValidation = vm.reactionTimeValidation
                            topLeftConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.reaction_time)),
                                inputText = reactionTimeText,
                                errorStringResId = reactionTimeValidation.hint,
                                comboItems = null,
                                editable = reactionTimeEditable,
                                onValueChanged = { updatedValue -> vm.onReactionTimeChanged(updatedValue) },
                            )
                            topCenterConfig = null
                        }
                        is ThrowsJumpsResultEditVM -> {
                            val attemptStatusEditable = vm.isAttemptStatusEditable
                            val attemptStatus = vm.attemptStatus
                            val attempt = vm.attempt
                            val attempts = vm.results
                            val roundSelectable = vm.isRoundSelectable
                            topLeftConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.attempt)),
                                inputText = attemptStatus.reading(context),
                                // a combo list of status, selected
                                comboItems = resultStatuses.map { status -> status.reading(context) to (status == attemptStatus) },
                                editable = attemptStatusEditable,
                                onValueChanged = { text ->
                                    val updatedStatus = resultStatuses.firstOrNull { status -> text == status.reading(context) } ?: ResultStatus.Ok // Ok is default
                                    vm.onAttemptStatusChanged(updatedStatus)
                                },
                            )
                            // Each entry shows the 1-based attempt number and its mark. For
                            // example, index 2 with a distance of 7.45 gives "3. 7.45". A distance
                            // wins over a status, and an Ok or null status with no distance gives
                            // just "3.". The entry whose attempt equals vm.attempt is the selected
                            // one.
                            val roundAttempts: List<Pair<String, Boolean>> =
                                attempts.map { result ->
                                    val distance = resultInUnits(result, units)
                                    val isCurrentAttempt = (attempt == result.attempt)
                                    // The current attempt takes the status being edited rather
                                    // than the stored one, so the list reflects an unsaved change.
                                    val resultStatus = if (isCurrentAttempt) attemptStatus else result.resultStatusEnum
                                    val distanceStr = when {
                                        distance != null -> FormatDistanceResult(distance, localize = false, isImperial = isImperial(units))
                                        resultStatus != ResultStatus.Ok && resultStatus != null -> resultStatus.reading(context)
                                        else -> null
                                    }
                                    (distanceStr?.let { "${result.attempt + 1}. $distanceStr" }
                                        ?: "${result.attempt + 1}.") to (result.attempt == attempt)
                                }
                            // The chosen label is mapped back to its position in roundAttempts,
                            // which follows vm.results order. If labels repeat, the first match
                            // wins, and an unmatched label sends -1.
                            topCenterConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.round)),
                                inputText = (attempt + 1).toString(),
                                comboItems = roundAttempts,
                                editable = roundSelectable,
                                onValueChanged = { value ->
                                    // convert from text to index
                                    val index = roundAttempts.indexOfFirst { value == it.first }
                                    vm.onRoundAttemptChanged(index)
                                },
                            )

                        }
                        else -> {
                            topLeftConfig = null
                            topCenterConfig = null
                        }
                    }

                    // A wind field appears only for view models implementing WindEditable and only
                    // while isWindVisible is true.
                    val topRightConfig: StopWatchInputConfig? = when (vm) {
                        is WindEditable -> if (vm.isWindVisible) {
                            val windEditable = vm.isWindEditable
                            val windText = vm.windText
                            val windValidation = vm.windValidation
                            StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.wind)),
                                inputText = windText,
                                errorStringResId = windValidation.hint,
                                comboItems = null,
                                editable = windEditable,
                                onValueChanged = { value -> vm.onWindChanged(value) },
                            )
                        } else null
                        else -> null
                    }

                    DisableSelection {
                        TextResultEdit(
                            resultText = resultText,
                            defaultResultFormatting = defaultResultFormatting,
                            resultEditable = resultEditable,
                            resultValidation = resultValidation,
                            statusCombo = status,
                            showDecimalDigitsButton = showDecimalDigitsButton,
                            decimalDigitsOn = decimalDigitsOn,
                            topRightConfig = topRightConfig,
                            topLeftConfig = topLeftConfig,
                            topCenterConfig = topCenterConfig,
                            onDecimalDigitsClick = onDecimalDigitsClick,
                            onResultChanged = { contents -> vm.onResultChanged(contents) },
                            onStatusChanged = { status -> vm.onStatusChanged(status) },
                            onSetMark = if (vm is GenericResultEditVM) {
                                { -> vm.setMark(resultText) }
                            } else null,
                            onClearMark = if (vm is GenericResultEditVM) {
                                { -> vm.clearMark() }
                            } else null
                        )
                    }
                }
                is VertJumpResultEditVM -> {
                    val attempts = vm.results
                    // Only attempts the athlete takes part in and that have a target height become
                    // picker entries, so positions in this list can differ from positions in
                    // vm.results.
                    val heightAttempts = attempts.mapNotNull { result ->
                        val height = result.targetHeightInUnits(units)
                         if (vm.isParticipating(result.attempt) && height != null)  {
                             val jumpAttempts = result.jumpAttemptsEnum
                             // The label reads "<height> / <jump attempts>"; with no jump attempts
                             // it ends in " / " with nothing after it.
                             val current = FormatDistanceResult(height, localize = false, isImperial = isImperial(units)) + " / " + (jumpAttempts?.reading ?: "")
                            current to (result.attempt == vm.attempt)
                        } else null
                    }
                    // vm.attempt indexes vm.results here; if it is out of range or the result has
                    // no target height, no height picker is built.
                    val result = vm.results.getOrNull(vm.attempt)
                    val height = result?.targetHeightInUnits(units)
                    // The picker passes onTargetHeightChanged the position in heightAttempts, not
                    // in vm.results. When no label matches, indexOfFirst gives -1 and that value
                    // is passed on as is.
                    val topRightConfig = if (height != null) {
                        StopWatchInputConfig(
                            title = AnnotatedString(stringResource(R.string.height)),
                            inputText = FormatDistanceResult(height, localize =  false, isImperial = isImperial(units)),
                            comboItems = heightAttempts,
                            editable = vm.isHeightSelectable,
                            onValueChanged = { text ->
                                val index = heightAttempts.indexOfFirst { (text_, _) -> text == text_ }
                                vm.onTargetHeightChanged(index)
                            },
                        )
                    } else null

                    DisableSelection {
                        VertJumpResultEdit(
                            vm = vm,
                            statusCombo = status,
                            topRightConfig = topRightConfig
                        )
                    }
                }
            }
        }

        // Each attempts dialog is shown while its attempts view model is non-null, and dismissing
        // it calls hideAttempts.
        if (vm is ThrowsJumpsResultEditVM) {
            vm.tjAttemptsVM?.let { tjAttemptsVM ->
                Dialog(onDismissRequest = { vm.hideAttempts() },
                    properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    ThrowsJumpsAttempts(tjAttemptsVM, { vm.hideAttempts() }, { attempt, mark -> vm.addAttempt(attempt, mark) })
                }
            }
        } else if (vm is VertJumpResultEditVM) {
            vm.vjAttemptsVM?.let { vjAttemptsVM ->
                Dialog(onDismissRequest = { vm.hideAttempts() },
                    properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    VertJumpsAttempts(vjAttemptsVM, { vm.hideAttempts() }, { attempt, jumpAttempts -> vm.addJumpAttempts(attempt, jumpAttempts) })
                }
            }
        }

        val eventDeleted by vm.eventDeletedObs.subscribeAsState(false)
        if (eventDeleted) {
            // Returns to the meeting results screen when it is on the back stack, otherwise to the
            // meetings list. In both cases the target screen stays. The trailing Unit makes the
            // lambda () -> Unit, which the dialog callbacks expect, because popBackStack returns a
            // Boolean.
            val onClick = {
                if (navController.getBackStackEntryOrNull("meeting/{meetingId}/results") != null) {
                    navController.popBackStack("meeting/{meetingId}/results", false)
                } else {
                    navController.popBackStack("meetings", false)
                }
                Unit
            }
            // A tap outside does not close the notice, but back press does, and it runs the same
            // navigation as OK.
            AlertDialog(
                onDismissRequest = onClick,
                confirmButton = {
                    TextButton(onClick = onClick) {
                        Text(stringResource(id = R.string.ok))
                    }
                },
                title = { Text(text = stringResource(R.string.event_deleted)) },
                text = { Text(text = stringResource(R.string.text_event_deleted)) },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            )
        }


        val participantDeleted by vm.participantDeletedObs.subscribeAsState(false)
        if (participantDeleted) {
            // Leaves this screen by popping one entry. Back press runs it too, and a tap outside
            // is ignored.
            val onClick = {
                navController.popBackStack()
                Unit
            }
            AlertDialog(
                onDismissRequest = onClick,
                confirmButton = {
                    TextButton(onClick = onClick) {
                        Text(stringResource(id = R.string.ok))
                    }
                },
                title = { Text(text = stringResource(R.string.participant_deleted)) },
                text = { Text(text = stringResource(R.string.text_participant_deleted)) },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            )
        }
    }
}
