/*
 * Builds the result edit screen and the input pieces it is made of, and turns raw keyboard text
 * into formatted result, wind and reaction time strings. ResultEdit reads the state of a
 * ResultEditVM and branches on its subtype: text-based results get a placeholder pattern, decimal
 * digit settings and up to three StopWatchInputConfig pickers, while vertical jumps get a height
 * picker and a three-column attempts editor. Edits go back to the view model through callbacks,
 * often after a reformat function has stripped non-digits and inserted separators, and each field
 * shows whatever text its config carries on the next composition. JumpAttemptsEdit folds each
 * column tap into one whole JumpAttempts value, and JumpAttempts.value reads each row back out of
 * it. Deletion observables from the view model open blocking dialogs that pop the navigation back
 * stack.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.ui.RosterTextField
import io.valsario.admin.ui.theme.RosterColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.constraintlayout.compose.ConstraintLayout
import io.valsario.roster.model.DurationResultMaxDecimalDigits
import io.valsario.roster.model.StartStatus
import androidx.compose.ui.tooling.preview.Preview
import io.valsario.admin.ui.theme.RosterMgmtTheme
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.constraintlayout.compose.Dimension
import io.valsario.roster.model.JumpAttempts
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.material.AlertDialog
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.gojuno.koptional.rxjava2.filterSome
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.model.targetHeightInUnits
import io.valsario.admin.ui.NavTitleSubtitle
import io.valsario.admin.ui.event.ThrowsJumpsAttempts
import io.valsario.admin.ui.event.VertJumpsAttempts
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.main.getBackStackEntryOrNull
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.FormatEventName
import io.valsario.admin.util.reading
import io.valsario.admin.util.resultInUnits
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.model.isImperial
import io.valsario.roster.model.ResultStatuses
import io.valsario.admin.util.DurationDecimalDigitsDefaultFormatting
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import kotlin.math.min
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource

/**
 * Opacity applied to disabled inputs, dimmed editor blocks, attempt columns and the save button,
 * so they stay visible but read as inactive.
 */
private const val disabledAlpha = 0.33f
/**
 * Matches any single character that is not an ASCII digit; replacing matches with an empty string
 * leaves only the digits, which the result reformatters then regroup. Wind and reaction time use
 * their own pattern because they also keep the minus sign.
 */
private val nonNumericCharsRegex = Regex("[^0-9]")

// Labelled stopwatch input: opens a dropdown of choices when the config has values,
// otherwise shows a numeric text field.
@Composable
internal fun StopWatchInputView(
    config: StopWatchInputConfig,
    textAlign: TextAlign,
    modifier: Modifier
) {
    // A config that carries a values list is shown as a read-only value with a dropdown; without
    // one, the value is typed into a number field. The mode is decided on each composition, so a
    // config that gains or loses its values list swaps the whole content below.
    val selectionType = config.values != null

    // Menu visibility survives recomposition; it is opened by a tap on the column and closed
    // either by picking an item or by dismissing the menu.
    val showMenu = remember {
        mutableStateOf(false)
    }
    var showMenu_ by showMenu

    val valueTextStyle = TextStyle(
        color = RosterColors.stopwatchTextLight,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign,
    )

    // A new requester is made on each composition and attached to the text field below, so that a
    // tap anywhere on the column can move focus into that field.
    val focusRequester = FocusRequester()

    // The label is held in state so the text branch can swap it for the placeholder while the
    // field has focus. It starts from config.label and is only overwritten in the text branch,
    // never in selection mode.
    val labelText = remember {
        mutableStateOf(config.label)
    }
    var labelText_ by labelText

    // One handler serves the whole column: in selection mode it opens the menu, otherwise it
    // focuses the number field, so tapping the label also starts typing. The trailing Unit gives
    // the lambda the () -> Unit type that clickable expects.
    val onClick = remember(selectionType, focusRequester) {
        {
            if (selectionType) {
                showMenu_ = true
            } else {
                focusRequester.requestFocus()
            }
            Unit
        }
    }

    // The whole column is the tap target and is disabled and dimmed together with the config. Only
    // TextAlign.Left aligns the children to the start; every other alignment, Center included,
    // aligns them to the end.
    Column(
        modifier = modifier
            .clickable(
                enabled = config.enabled,
                onClick = onClick,
            )
            .alpha(alpha = if (config.enabled) 1f else disabledAlpha),
        horizontalAlignment = when (textAlign) {
            TextAlign.Left -> Alignment.Start
            else -> Alignment.End
        },
    ) {
        Text(
            color = RosterColors.stopwatchTextLight,
            fontSize = 15.sp,
            textAlign = textAlign,
            text = labelText_,
        )
        if (selectionType) {
            // In selection mode the current value is plain text and cannot be typed over; it
            // changes only through a pick from the menu.
            Text(
                style = valueTextStyle,
                text = config.value,
            )

            // The menu is anchored in this column; selectableGroup marks its items as a single
            // group of choices for accessibility services.
            DropdownMenu(
                expanded = showMenu_,
                modifier = Modifier.selectableGroup(),
                onDismissRequest = { showMenu_ = false },
            ) {
                // Each pair is a label and a highlight flag, and a true flag paints the row light
                // grey; the callers in this file set it on the current choice. A pick sends only
                // the label to onValueChange, so callers map the text back to their own value and
                // need distinct labels for that lookup to find the intended entry.
                config.values?.map { pair ->
                    DropdownMenuItem(
                        contentPadding = PaddingValues(0.dp),
                        modifier = Modifier.background(
                            color = if (pair.second) RosterColors.lightGrey else Color.Transparent
                        ),
                        onClick = {
                            config.onValueChange(pair.first)
                            showMenu_ = false
                        },
                    ) {
                        // Labels stay on one line and are cut with an ellipsis instead of wrapping
                        // or widening the menu row.
                        Text(
                            modifier = Modifier
                                .wrapContentWidth(Alignment.Start)
                                .padding(horizontal = 10.dp),
                            maxLines = 1,
                            softWrap = false,
                            text = pair.first,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        } else {
            // Focus is tracked locally and is used only to drive the label swap below.
            val isFocused = remember {
                mutableStateOf(false)
            }
            var isFocused_ by isFocused

            // While the field is focused and holds text, the label row shows valuePlaceholder, so
            // the expected format stays in view as the user types. When it is focused but empty,
            // or when it is unfocused, the plain label is shown.
            labelText_ = if (isFocused_) {
                if (config.value.isBlank()) {
                    config.label
                } else {
                    config.valuePlaceholder
                }
            } else {
                config.label
            }
            // The field value is rebuilt from config.value on each composition with the cursor
            // after the last character, so when a caller reformats the text and inserts
            // separators, typing still continues at the end; any selection made by the user is not
            // kept. Input is trimmed before it reaches onValueChange, and the keyboard options
            // only ask for a number keyboard with a Done action.
            RosterTextField(
                textStyle = valueTextStyle,
                value = TextFieldValue(
                    text = config.value,
                    selection = TextRange(config.value.length)
                ),
                placeHolder = config.valuePlaceholder.text,
                focusRequester = focusRequester,
                onFocusChanged = {
                    isFocused_ = it.isFocused
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                maxLines = 1,
                onValueChange = { textValue ->
                    val points = textValue.text.trim()
                    config.onValueChange(points)
                },
            )
        }
    }
}

// Lays out the result edit field with its status row, decimal digits toggle and bottom configuration row.
@Composable
internal fun TextResultEditView(
    result: String,
    resultPlaceholder: String,
    resultEditEnabled: Boolean,
    resultValidation: ValidationResult,
    startStatusCombo: StartStatusCombo?,
    onStartStatusUpdate: (StartStatus) -> Unit,
    centerText: String? = null,
    showDecimalDigitsButton: Boolean = false,
    decimalDigitsOn: Boolean = false,
    topRightConfig: StopWatchInputConfig? = null,
    bottomLeftConfig: StopWatchInputConfig? = null,
    bottomRightConfig: StopWatchInputConfig? = null,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    onToggleDecimalDigits: () -> Unit = {},
    onDone: () -> Unit
){
    // Made on each composition and handed to the result field, so that the launched effect below
    // can focus that field.
    val focusRequester = FocusRequester()

    // Focus the result field once when editing is enabled
    if(resultEditEnabled) {
        // The constant key makes the effect run once each time this branch enters composition:
        // when the view first appears with editing on, or when editing flips from off to on. It
        // does not run again on later recompositions while editing stays on, so focus is not taken
        // back after the user moves elsewhere.
        LaunchedEffect("") {
            focusRequester.requestFocus()
        }
    }

    Surface(
        modifier = modifier,
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The status row is drawn only when there is a start status or center text; a
            // topRightConfig on its own does not make it appear.
            if (startStatusCombo != null || centerText != null) {
                // Each ConstraintContent call is passed this ConstraintLayout's scope and returns
                // a composable that the trailing () invokes at once.
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    StopWatchConstraintContent(
                        scope = this,
                        onHelpersChanged = {},
                        startStatusCombo = startStatusCombo,
                        centerText = centerText,
                        topRightConfig = topRightConfig,
                        onStartStatusUpdate = onStartStatusUpdate,
                    )()
                }
            }
            // The result field and its validation row are dimmed together as one block when
            // editing is off, while the status row above keeps full opacity.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (resultEditEnabled) 1f else disabledAlpha),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    ResultFieldConstraintContent(
                        scope = this,
                        onHelpersChanged = {},
                        result = result,
                        resultEditEnabled = resultEditEnabled,
                        onValueChange = onValueChange,
                        onDone = onDone,
                        resultFocusRequester = focusRequester,
                        resultPlaceholder = resultPlaceholder
                    )()
                }
                // Validation output and the decimal digits toggle are laid out in their own row
                // under the field, receiving the same result text and enabled flag as the field.
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    TextResultEditConstraintContent(
                        scope = this,
                        onHelpersChanged = {},
                        resultEditEnabled = resultEditEnabled,
                        result = result,
                        resultValidation = resultValidation,
                        showDecimalDigitsButton = showDecimalDigitsButton,
                        decimalDigitsOn = decimalDigitsOn,
                        onToggleDecimalDigits = onToggleDecimalDigits,
                    )()
                }
            }
            // The bottom row carries the two side configs, either of which may be null.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                BottomConstraintContent(
                    scope = this,
                    onHelpersChanged = {},
                    bottomLeftConfig = bottomLeftConfig,
                    bottomRightConfig = bottomRightConfig,
                )()
            }
        }
    }
}

// Symbol shown for an attempt; a skipped attempt is written as "-".
private val JumpAttemptValue.symbol: String
    get() = when (this) {
        JumpAttemptValue.o -> "o"
        JumpAttemptValue.x -> "x"
        JumpAttemptValue.s -> "-"
        JumpAttemptValue.r -> "r"
    }

/**
 * One toggle row of an attempt column. A row counts as checked only when its value equals the
 * column's selection, so at most one row per column shows as selected, with the indigo fill and
 * white letter inverting the unselected look. onSelectedChange receives the new checked state, not
 * the value.
 */
@Composable
private fun JumpAttemptValueRow(
    value: JumpAttemptValue,
    selected: JumpAttemptValue?,
    enabled: Boolean,
    onSelectedChange: (Boolean) -> Unit
) {
    val isSelected = selected == value
    val backgroundColor = if (isSelected) RosterColors.darkIndigo else Color.Transparent
    val contentColor = if (isSelected) Color.White else RosterColors.darkIndigo
    androidx.compose.material.IconToggleButton(
        modifier = Modifier.background(backgroundColor),
        checked = isSelected,
        onCheckedChange = onSelectedChange,
        enabled = enabled
    ) {
        Text(
            text = value.symbol,
            color = contentColor,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * One attempt column: a bordered stack of toggle rows with an optional label drawn across the top
 * edge of the border. Each row gets its own handler built from onChange, and the whole column is
 * dimmed when disabled.
 */
@Composable
private fun JumpAttemptsColumn(
    selected: JumpAttemptValue? = null,
    tieBreak: Boolean = false,
    enabled: Boolean,
    label: String?,
    onChange: (JumpAttemptValue?) -> Unit
) {
    ConstraintLayout(Modifier.alpha(if (enabled) 1f else disabledAlpha)) {
        // The column's top is set 8dp below the label's top, and the label has a white background,
        // so the label sits across the border line at the top end and hides the part of the border
        // under it.
        val (labelRef, columnRef) = createRefs()
        Column(
            modifier = Modifier
                .border(1.dp, Color.LightGray, RoundedCornerShape(5))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                .constrainAs(columnRef) {
                    top.linkTo(labelRef.top, 8.dp)
                    width = Dimension.fillToConstraints
                }
        ) {
            JumpAttemptValueRow(JumpAttemptValue.o, selected, enabled, OkToggleHandler(onChange))
            JumpAttemptValueRow(JumpAttemptValue.x, selected, enabled, FouledToggleHandler(onChange))
            // In a tie-break the s row is left out; the o, x and r rows are always shown.
            if (!tieBreak) {
                JumpAttemptValueRow(JumpAttemptValue.s, selected, enabled, SkippedToggleHandler(onChange))
            }
            JumpAttemptValueRow(JumpAttemptValue.r, selected, enabled, RetiredToggleHandler(onChange))
        }
        if (label != null) {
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
        // Every value whose name starts with x is split by row here: row 0 is always x, and rows 1
        // and 2 give the next letters of the name, or null where the name is shorter. For example
        // xxo gives x, x, o for rows 0 to 2, while xo gives x, o, null. Any row other than 0, 1 or
        // 2 throws for these values.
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
            // o, s and r cannot reach this inner when from the outer branch; they are listed only
            // because a when over the enum has to cover every entry.
            1 -> when (this) {
                io.valsario.roster.model.JumpAttempts.xo -> JumpAttemptValue.o
                io.valsario.roster.model.JumpAttempts.xs -> JumpAttemptValue.s
                io.valsario.roster.model.JumpAttempts.xr -> JumpAttemptValue.r
                io.valsario.roster.model.JumpAttempts.xx,
                io.valsario.roster.model.JumpAttempts.xxo,
                io.valsario.roster.model.JumpAttempts.xxx,
                io.valsario.roster.model.JumpAttempts.xxs,
                io.valsario.roster.model.JumpAttempts.xxr -> JumpAttemptValue.x
                io.valsario.roster.model.JumpAttempts.x,
                io.valsario.roster.model.JumpAttempts.o ,
                io.valsario.roster.model.JumpAttempts.s ,
                io.valsario.roster.model.JumpAttempts.r -> null
            }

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
        // The single-letter values other than x fill only row 0; every other row, out-of-range
        // ones included, gives null instead of throwing.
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

/**
 * Editor for the attempts at one height, laid out as up to three columns side by side. Each
 * column's selection comes from JumpAttempts.value for its row, and each change is folded back
 * into one combined JumpAttempts value, or null, before onChange is called.
 */
@Composable
internal fun JumpAttemptsEdit(
    jumpAttempts: JumpAttempts?,
    tieBreak: Boolean = false,
    enabled: Boolean,
    onChange: (JumpAttempts?) -> Unit,
    modifier: Modifier? = null,
) {
    // modifier defaults to null and then falls back to a plain Modifier.
    Row(
        modifier = modifier ?: Modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // The first column replaces the whole value: a letter gives the single-letter value of the
        // same name and null gives null, so any later rows are dropped. For example, with xxo
        // stored, an o from this column yields o.
        JumpAttemptsColumn(
            selected = jumpAttempts?.value(0),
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
            // Column 2 is enabled only when row 0 holds x, which means the stored value is x or
            // one of the two- or three-letter values; null, o, r and s keep it disabled.
            JumpAttemptsColumn(
                selected = jumpAttempts?.value(1),
                enabled = enabled && jumpAttempts != null && jumpAttempts !in listOf(JumpAttempts.o, JumpAttempts.r, JumpAttempts.s),
                label = stringResource(R.string.vert_jumps_attempt_2_header),
                onChange = { newValue ->
                    onChange(when (newValue) {
                        // When the stored value is null or does not start with x, the update
                        // returns that stored value unchanged. Otherwise null falls back to x and
                        // a letter yields x followed by that letter, dropping any third row, as in
                        // stored xxo plus r giving xr. x is the exception: xxx is kept as it is,
                        // so picking x again in row 1 leaves row 2 alone. onChange is called even
                        // when nothing changes.
                        null -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.x
                        JumpAttemptValue.o -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xo
                        JumpAttemptValue.x -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r, JumpAttempts.xxx)) jumpAttempts else JumpAttempts.xx
                        JumpAttemptValue.s -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xs
                        JumpAttemptValue.r -> if (jumpAttempts == null || jumpAttempts in listOf(JumpAttempts.o, JumpAttempts.s, JumpAttempts.r)) jumpAttempts else JumpAttempts.xr
                    })
                },
            )
            // Column 3 is enabled only when rows 0 and 1 both hold x, meaning the stored value is
            // xx or one of the four three-letter values.
            JumpAttemptsColumn(
                selected = jumpAttempts?.value(2),
                enabled = enabled && jumpAttempts != null && jumpAttempts !in listOf(JumpAttempts.o, JumpAttempts.x, JumpAttempts.r, JumpAttempts.s, JumpAttempts.xo, JumpAttempts.xr, JumpAttempts.xs),
                label = stringResource(R.string.vert_jumps_attempt_3_header),
                onChange = { newValue ->
                    onChange(when (newValue) {
                        // Clearing row 2 turns any three-letter value back into xx and leaves
                        // every other value as it is. Setting a letter needs xx or a three-letter
                        // value and replaces row 2, so xx plus o gives xxo and xxx plus s gives
                        // xxs; for any other stored value the update returns it unchanged.
                        null -> if (jumpAttempts == null || jumpAttempts !in listOf(JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.xxs, JumpAttempts.xxr)) jumpAttempts else JumpAttempts.xx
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

/**
 * Shows a first attempt that failed, so the second column is open.
 */
@Preview(showBackground = true)
@Composable
private fun JumpAttemptsEditPreview() {
    RosterMgmtTheme {
        JumpAttemptsEdit(
            jumpAttempts = JumpAttempts.x,
            tieBreak = true,
            enabled = true,
            onChange = {},
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

/**
 * Vertical jump counterpart of TextResultEditView, with the same optional status row but a
 * JumpAttemptsEdit in place of a text field. With editing off, the attempt columns are disabled
 * and each dims itself, so no wrapper is dimmed here.
 */
@Composable
internal fun VertJumpResultEditView(
    attempts: JumpAttempts?,
    tieBreak: Boolean,
    resultEditEnabled: Boolean,
    combo: StartStatusCombo?,
    onStartStatusUpdate: (StartStatus) -> Unit,
    centerText: String? = null,
    topRightConfig: StopWatchInputConfig? = null,
    modifier: Modifier,
    onValueChange: (JumpAttempts?) -> Unit,
) {
    Surface(
        modifier = modifier,
        color = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with start status and optional center text / stop watch
            if ((combo != null) or (centerText != null)) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    VertJumpConstraintContent(
                        scope = this,
                        onHelpersChanged = {},
                        startStatusCombo = combo,
                        centerText = centerText,
                        topRightConfig = topRightConfig,
                        onStartStatusUpdate = onStartStatusUpdate,
                    )()
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // onChange passes every combined value from the columns, null included, straight
                // to onValueChange.
                JumpAttemptsEdit(
                    jumpAttempts = attempts,
                    tieBreak = tieBreak,
                    enabled = resultEditEnabled,
                    onChange = { onValueChange(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                )
            }
        }
    }
}

/**
 * Close icon for the navigation slot of the top bar, with a localized content description for
 * screen readers.
 */
@Composable
private fun IcCancelY600() =
    Image(painterResource(R.drawable.ic_cancel), stringResource(R.string.cancel), Modifier.size(22.dp))

/**
 * Confirm icon for the save action, the same size as the close icon.
 */
@Composable
private fun IcCheckY600() =
    Image(painterResource(R.drawable.ic_check), stringResource(R.string.ok), Modifier.size(22.dp))

/*
 * Result edit screen: the top bar, the text and jump result editors, the wind and
 * round/attempt pickers, the attempt dialogs and the delete notices.
 */
@Composable
fun ResultEdit(vm: ResultEditVM, navController: NavController, onCancel: () -> Unit) {
    // The inset paddings keep the bar and editors clear of the navigation bar and of the on-screen
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // filterSome drops empty optionals, so an empty emission never replaces a name or bib
        // already shown; both stay null until their observable first emits a value.
        val name by vm.participantName.filterSome().subscribeAsState(null)
        val bib by vm.bibObs.filterSome().subscribeAsState(null)
        // Only the name can stand alone: a bib without a name gives an empty title. With both
        // present the title is the bib, a comma, a space and the name.
        val nameBibStr = when {
            (bib != null && name != null) -> "$bib, $name"
            (name != null) -> "$name"
            else -> ""
        }
        val benchmarkEvent = vm.sportEvent
        val combinedSportEvent = vm.combinedSportEvent
        val eventName = FormatEventName(benchmarkEvent, combinedSportEvent, LocalContext.current)
        // Cancel goes straight to onCancel, while the save click handler comes from
        // DoneAction(vm); vm.isSaveEnabled both enables the save button and sets its opacity.
        TopAppBar(
            title = { NavTitleSubtitle(nameBibStr, eventName) },
            navigationIcon = { IconButton(onClick = onCancel) { IcCancelY600() } },
            actions = {
                IconButton(
                    onClick = DoneAction(vm),
                    modifier = Modifier.alpha(if (vm.isSaveEnabled) 1f else disabledAlpha),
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
            val resultType = benchmarkEvent.resultTypeEnum
            val units = vm.units
            // Only TextResultEditVM and VertJumpResultEditVM get an editor; any other view model
            // leaves the content area empty.
            when (vm) {
                is TextResultEditVM -> {
                    val context = LocalContext.current
                    val resultText = vm.resultText
                    val defaultResultFormatting: String
                    val resultEditable = vm.isResultEditable()
                    val resultValidation = vm.resultValidation
                    // The meeting event's timing mode feeds the duration placeholder and is also
                    // passed on to the text content.
                    val timingMode = meetingEvent.timingModeEnum

                    val showDecimalDigitsButton: Boolean
                    val decimalDigitsOn: Boolean
                    val decimalDigits: Int?
                    val onDecimalDigitsClick: () -> Unit

                    // Each supported text view model sets all four decimal digit values and the
                    // placeholder; any other TextResultEditVM subtype throws
                    // NoWhenBranchMatchedException here instead of drawing an editor.
                    when (vm) {
                        is GenericResultEditVM -> {
                            showDecimalDigitsButton = vm.showDecimalDigitsButton
                            decimalDigitsOn = vm.decimalDigitsOn
                            decimalDigits = vm.decimalDigits
                            // The generic model's toggle goes through an action object, while the
                            // sprints model's toggle calls the view model directly.
                            onDecimalDigitsClick = GenericToggleDecimalDigitsAction(vm)
                            // Duration results get the HH:MM:SS pattern with a decimal suffix,
                            // distance results a unit pattern, and every other result type the
                            // numeric placeholder string.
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
                            onDecimalDigitsClick = { vm.onToggleDecimalDigits() }
                            defaultResultFormatting = when (resultType) {
                                ResultType.Duration -> DurationDefaultFormatting(timingMode, decimalDigits)
                                ResultType.Distance -> DistanceDefaultFormatting(units) { resId -> context.resources.getString(resId) }
                                else -> NumericDefaultFormatting()
                            }
                        }
                        is ThrowsJumpsResultEditVM -> {
                            // Throws and jumps always use the distance placeholder whatever
                            // resultType says, never show the decimal toggle and fix decimalDigits
                            // at 2.
                            showDecimalDigitsButton = false
                            decimalDigitsOn = false
                            decimalDigits = 2
                            onDecimalDigitsClick = {} // no - op
                            defaultResultFormatting = DistanceDefaultFormatting(units) { resId -> context.resources.getString(resId) }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Sprints get a reaction time input, throws and jumps get an attempt status
                    // picker and a round picker, and all other models get neither.
                    val topLeftConfig: StopWatchInputConfig?
                    val topCenterConfig: StopWatchInputConfig?
                    when (vm) {
                        is SprintsResultEditVM -> {
                            val reactionTimeEditable = vm.reactionTimeEditable
                            val reactionTimeText = vm.reactionTimeText
                            val reactionTimeValidation = vm.reactionTimeValidation
                            // Each reaction time keystroke is reformatted before it reaches the
                            // view model, and the validation hint is passed on as the error
                            // string.
                            topLeftConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.reaction_time)),
                                inputText = reactionTimeText,
                                errorStringResId = reactionTimeValidation.hint,
                                comboItems = null,
                                editable = reactionTimeEditable,
                                onValueChanged = { updatedValue -> vm.onReactionTimeTextChange(reformatReactionTimeText(updatedValue)) },
                            )
                            topCenterConfig = null
                        }
                        is ThrowsJumpsResultEditVM -> {
                            val attemptStatusEditable = vm.isAttemptStatusEditable()
                            val attemptStatus = vm.attemptStatus
                            val attempt = vm.attempt
                            val attempts = vm.results
                            val roundSelectable = vm.isRoundSelectable()
                            // The status picker lists every entry of ResultStatuses by its
                            // localized reading and marks the current status; a pick is turned
                            // back into a status by comparing readings.
                            topLeftConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.attempt)),
                                inputText = attemptStatus.reading(context),
                                // a combo list of status, selected
                                comboItems = ResultStatuses.map { status -> status.reading(context) to (status == attemptStatus) },
                                editable = attemptStatusEditable,
                                onValueChanged = { text ->
                                    val updatedStatus = ResultStatuses.firstOrNull { status -> text == status.reading(context) } ?: ResultStatus.Ok // Ok is default
                                    vm.updateAttemptStatus(updatedStatus)
                                },
                            )
                            // One entry per stored result, labelled with its 1-based attempt
                            // number and, when known, the distance or a status other than Ok. The
                            // attempt being edited uses the status chosen on screen rather than
                            // the stored one, so the list shows unsaved changes. With no distance
                            // and an Ok or missing status only the number remains, so attempt
                            // index 2 gives "3.". An entry is marked when its attempt equals the
                            // current one.
                            val roundAttempts: List<Pair<String, Boolean>> =
                                attempts.map { result ->
                                    val distance = result.resultInUnits(units)
                                    val isCurrentAttempt = (attempt == result.attempt)
                                    val resultStatus = if (isCurrentAttempt) attemptStatus else result.resultStatusEnum
                                    val distanceStr = when {
                                        distance != null -> FormatDistanceResult(distance, zeroInch = false, useImperialUnits = units.isImperial)
                                        resultStatus != ResultStatus.Ok && resultStatus != null -> resultStatus.reading(context)
                                        else -> null
                                    }
                                    (distanceStr?.let { "${result.attempt + 1}. $distanceStr" }
                                        ?: "${result.attempt + 1}.") to (result.attempt == attempt)
                                }
                            // The picker's own value is the current attempt number, 1-based. A
                            // pick is matched back by label to a position in roundAttempts, which
                            // has one entry per result in vm.results order; indexOfFirst gives -1
                            // when no label matches, and that value is passed to selectAttempt as
                            // it is.
                            topCenterConfig = StopWatchInputConfig(
                                title = AnnotatedString(stringResource(R.string.round)),
                                inputText = (attempt + 1).toString(),
                                comboItems = roundAttempts,
                                editable = roundSelectable,
                                onValueChanged = { value ->
                                    // convert from text to index
                                    val index = roundAttempts.indexOfFirst { value == it.first }
                                    vm.selectAttempt(index)
                                },
                            )

                        }
                        else -> {
                            topLeftConfig = null
                            topCenterConfig = null
                        }
                    }

                    // The wind input appears only for view models implementing WindEditable whose
                    // wind is visible; like reaction time, its text is reformatted on each change
                    // before reaching the view model.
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
                                onValueChanged = { value -> vm.onWindTextChange(reformatWindText(value)) },
                            )
                        } else null
                        else -> null
                    }

                    // Text inside DisableSelection takes no part in any enclosing selection
                    // container.
                    DisableSelection {
                        // The reaction time or attempt status and the round picker take the
                        // bottom row; the status row holds the start status and the wind.
                        ResultEditTextContent(
                            resultText = resultText,
                            resultPlaceholder = defaultResultFormatting,
                            resultEditable = resultEditable,
                            resultValidation = resultValidation,
                            startStatusCombo = status,
                            showDecimalDigitsButton = showDecimalDigitsButton,
                            decimalDigitsOn = decimalDigitsOn,
                            topRightConfig = topRightConfig,
                            bottomLeftConfig = topLeftConfig,
                            bottomRightConfig = topCenterConfig,
                            onToggleDecimalDigits = onDecimalDigitsClick,
                            vm = vm,
                            resultType = resultType,
                            timingMode = timingMode,
                            decimalDigits = decimalDigits,
                            units = units,
                        )()
                    }
                }
                is VertJumpResultEditVM -> {
                    // Height entries keep only attempts the participant takes part in and that
                    // have a target height. Each label is the formatted height, " / " and the
                    // attempts reading, with nothing after the slash when no attempts are recorded
                    // yet.
                    val attempts = vm.results
                    val heightAttempts = attempts.mapNotNull { result ->
                        val height = result.targetHeightInUnits(units)
                         if (vm.isParticipating(result.attempt) && height != null)  {
                             val jumpAttempts = result.jumpAttemptsEnum
                             val current = FormatDistanceResult(height, zeroInch = false, useImperialUnits = units.isImperial) + " / " + (jumpAttempts?.reading ?: "")
                            current to (result.attempt == vm.attempt)
                        } else null
                    }
                    // The current result is looked up by list position vm.attempt; when there is
                    // none, or it has no target height, no height picker is shown.
                    val result = vm.results.getOrNull(vm.attempt)
                    val height = result?.targetHeightInUnits(units)
                    // The picker gives a position in heightAttempts; it is mapped back to the
                    // attempt of the result shown there.
                    val topRightConfig = if (height != null) {
                        // The same filter that built heightAttempts is applied to attempts, in the
                        // same order, so position i in the picker and in the filtered list refer
                        // to the same result.
                        StopWatchInputConfig(
                            title = AnnotatedString(stringResource(R.string.height)),
                            inputText = FormatDistanceResult(height, zeroInch = false, useImperialUnits = units.isImperial),
                            comboItems = heightAttempts,
                            editable = vm.isHeightSelectable,
                            onValueChanged = { text ->
                                val index = heightAttempts.indexOfFirst { (text_, _) -> text == text_ }
                                vm.selectAttemptNo(attempts.filter { vm.isParticipating(it.attempt) && it.targetHeightInUnits(units) != null }[index].attempt)
                            },
                        )
                    } else null

                    DisableSelection {
                        ResultEditJumpAttemptsContent(
                            vm = vm,
                            startStatusCombo = status,
                            topRightConfig = topRightConfig
                        )()
                    }
                }
            }
        }

        // An attempts dialog is shown while the matching sub view model is non-null. Dismissing it
        // calls hideAttempts, and picking an attempt hides the dialog and then selects that
        // attempt. On compact screens the dialog does not use the platform's default width.
        if (vm is ThrowsJumpsResultEditVM) {
            vm.tjAttemptsVM?.let { tjAttemptsVM ->
                Dialog(onDismissRequest = { vm.hideAttempts() },
                    properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    ThrowsJumpsAttempts(tjAttemptsVM, { vm.hideAttempts() }, { _, attempt -> vm.hideAttempts(); vm.selectAttempt(attempt) })
                }
            }
        } else if (vm is VertJumpResultEditVM) {
            vm.vjAttemptsVM?.let { vjAttemptsVM ->
                Dialog(onDismissRequest = { vm.hideAttempts() },
                    properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    // Vertical jumps select by attempt number through selectAttemptNo, as the
                    // height picker does, whereas throws and jumps use selectAttempt.
                    VertJumpsAttempts(vjAttemptsVM, { vm.hideAttempts() }, { _, attempt -> vm.hideAttempts(); vm.selectAttemptNo(attempt) })
                }
            }
        }

        // Starts false, and a true value from the view model opens the event deleted dialog.
        val eventDeleted by vm.eventDeletedObs.subscribeAsState(false)
        if (eventDeleted) {
            // Returns to the meeting results screen when that route is in the back stack, keeping
            // that screen itself, and otherwise to the meetings route. The same handler serves the
            // OK button and the dismiss request, so back press leaves the screen as well.
            val onClick = {
                if (navController.getBackStackEntryOrNull("meeting/{meetingId}/results") != null) {
                    navController.popBackStack("meeting/{meetingId}/results", false)
                } else {
                    navController.popBackStack("meetings", false)
                }
                Unit
            }
            // Taps outside the dialog are ignored, so it closes only through OK or back.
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


        // A deleted participant only pops the current entry, while a deleted event unwinds to a
        // fixed route.
        val participantDeleted by vm.participantDeletedObs.subscribeAsState(false)
        if (participantDeleted) {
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

/**
 * Placeholder text from string resources for result types that are neither duration nor distance.
 */
@Composable
private fun NumericDefaultFormatting(): String = stringResource(id = R.string.numeric_formatting_placeholder)

/**
 * Duration placeholder: the fixed HH:MM:SS pattern followed by a decimal suffix built from the
 * timing mode and digit count.
 */
@Composable
private fun DurationDefaultFormatting(mode: TimingMode, decimalDigits: Int): String =
    "HH:MM:SS${DurationDecimalDigitsDefaultFormatting(mode, decimalDigits)}"

/**
 * Not composable, so callers supply the string lookup; ResultEdit passes the context's resources.
 * Metric joins the localized meter and centimeter unit names with a dot; both imperial modes are
 * literal patterns, and the half mode's pattern lists 00 and 50 as the hundredths.
 */
internal fun DistanceDefaultFormatting(units: Units, localize: (id: Int) -> String): String = when (units) {
    Units.Metric -> "${localize(io.valsario.admin.R.string.units_meters)}.${localize(R.string.units_centimeters)}"
    Units.ImperialQuarter -> "ft-in.xx"
    Units.ImperialHalf -> "ft-in.(00|50)"
}

/**
 * @param text source text that should be formatted
 * @param timingMode timing mode of the result
 * @param decimalDigits decimal places count of the measuring device
 * */
internal fun reformatDurationResultText(text: String, timingMode: TimingMode, decimalDigits: Int?): String {
    // Separators are discarded first, so each call rebuilds the layout from digits alone, and
    // reformatting an already formatted string gives the same string back.
    var formatted = text.replace(nonNumericCharsRegex, "")
    // automatic timing keeps up to 3 decimal digits, manual timing always keeps 1
    val millisecondsLength = if (decimalDigits == null) 0 else if (timingMode == TimingMode.Automatic) min(decimalDigits, DurationResultMaxDecimalDigits) else 1
    // Digits past the hour field are cut from the end, so keystrokes after a full entry have no
    // effect.
    val maxLength = "HHMMSS".length + millisecondsLength
    formatted = formatted.take(maxLength)
    // Separators are added right to left: a dot before the fraction, a colon before the seconds,
    // then a colon before the minutes. The last check runs after two separators are already in, so
    // hours appear once there are more than millisecondsLength + 4 digits. Manual example:
    // "1234567" becomes "123456.7", then "1234:56.7", then "12:34:56.7".
    if (decimalDigits != null) {
        if (formatted.length > millisecondsLength) {
            val index = formatted.length - millisecondsLength
            formatted = formatted.replaceRange(index, index, ".")
        }
        if (formatted.length > millisecondsLength + 3) {
            val index = formatted.length - millisecondsLength - 3
            formatted = formatted.replaceRange(index, index, ":")
        }
        if (formatted.length > maxLength) {
            val index = formatted.length - maxLength
            formatted = formatted.replaceRange(index, index, ":")
        }
    } else {
        // Without a fraction the same right-to-left grouping works on at most six digits: "123456"
        // becomes "1234:56" and then "12:34:56", while "123" becomes "1:23".
        if (formatted.length > "SS".length) {
            val index = formatted.length - "SS".length
            formatted = formatted.replaceRange(index, index, ":")
        }
        if (formatted.length > "MM:SS".length) {
            val index = formatted.length - "MM:SS".length
            formatted = formatted.replaceRange(index, index, ":")
        }
    }
    return formatted
}

/**
 * @param text source text that should be formatted
 * @param units measurement units type (metric or imperial)
 * */
internal fun reformatDistanceResultText(text: String, units: Units): String {
    // Only digits survive, so a typed dot or dash is discarded and inserted again at a fixed
    // position.
    var formatted = text.replace(nonNumericCharsRegex, "")
    when (units) {
        Units.Metric -> {
            // Metric keeps at most eight digits and puts a dot before the last two: "745" becomes
            // "7.45", and "12" stays "12".
            formatted = formatted.take(8)
            if (formatted.length > "XX".length) {
                val index = formatted.length - "XX".length
                formatted = formatted.replaceRange(index, index, ".")
            }
        }
        Units.ImperialQuarter,
        Units.ImperialHalf -> {
            // Imperial keeps up to eleven digits, puts a dot before the last two and then a dash
            // before the two inch digits once the text is longer than IN.XX. "10065" becomes
            // "100.65" and then "1-00.65", while "1065" becomes "10.65" with no dash.
            formatted = formatted.take(11)
            if (formatted.length > "XX".length) {
                val index = formatted.length - "XX".length
                formatted = formatted.replaceRange(index, index, ".")
            }
            if (formatted.length > "IN.XX".length) {
                val index = formatted.length - "IN.XX".length
                formatted = formatted.replaceRange(index, index, "-")
            }
        }
    }
    return formatted
}

/**
 * Strips everything but digits, so signs and decimal points typed by the user are lost: "-1.5"
 * becomes "15".
 */
internal fun reformatNumericResultText(text: String): String {
    return text.replace(nonNumericCharsRegex, "")
}

/**
 * Windtracking
 */
private fun reformatWindText(text: String): String {
    // Only digits and dashes are kept at first. "-15" gives "-1.5", "3-2" has its dash moved to
    // the front and gives "-3.2", "1-2-" loses both dashes and gives "1.2", and a lone "5" stays
    // "5".
    var formatted = text.replace(Regex("[^0-9-]"), "")

    // store indexes of start and end dash symbols
    val start = formatted.indexOf('-').takeIf { it != -1 }
    val end = formatted.lastIndexOf('-')

    // in case there are multiple dash symbols – remove all of them; a single one is moved to the front
    if(start != null) {
        if(start != end) {
            formatted = formatted.replace("-", "")
        } else if(start != 0) {
            formatted = "-" + formatted.removeRange(start, start + 1)
        }
    }

    // At most three digits are kept, plus a leading dash, so "1234" is cut to "123" and then
    // becomes "12.3".
    val maxLength = if(formatted.startsWith("-")) "-000".length else "000".length
    formatted = formatted.take(maxLength)

    // A dot goes before the last digit once there is more than one digit after any dash, giving
    // exactly one decimal place.
    if(formatted.length > 1 + if(formatted.startsWith("-")) "-".length else 0) {
        val index = formatted.length - 1
        formatted = formatted.replaceRange(index, index, ".")
    }

    return formatted
}

/**
 * Same dash handling as the wind text, but with up to four digits and three decimal places.
 */
private fun reformatReactionTimeText(text: String): String {
    var formatted = text.replace(Regex("[^0-9-]"), "")

    // store indexes of start and end dash symbols
    val start = formatted.indexOf('-').takeIf { it != -1 }
    val end = formatted.lastIndexOf('-')

    // in case there are multiple dash symbols – remove all of them; a single one is moved to the front
    if(start != null) {
        if(start != end) {
            formatted = formatted.replace("-", "")
        } else if(start != 0) {
            formatted = "-" + formatted.removeRange(start, start + 1)
        }
    }

    // "0123" becomes "0.123", "-0123" becomes "-0.123", and "12345" is cut to "1234" and becomes
    // "1.234".
    val maxLength = if(formatted.startsWith("-")) "-0000".length else "0000".length
    formatted = formatted.take(maxLength)

    // Three digits or fewer get no dot at all, so "120" stays "120".
    if(formatted.length > 3 + if(formatted.startsWith("-")) "-".length else 0) {
        val index = formatted.length - 3
        formatted = formatted.replaceRange(index, index, ".")
    }

    return formatted
}
