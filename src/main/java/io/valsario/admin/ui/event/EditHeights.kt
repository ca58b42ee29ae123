/*
 * Builds the screen for editing the list of heights in a vertical jumps event, drawing everything
 * from the state held by EditHeightsVM. The view model supplies the rows, the focused row, the
 * edited text and any pending alert. Taps on rows and buttons go to handler objects that are built
 * from the view model on each composition. While `vm.focused` is non-null, the number editor
 * dialog is shown, the close button is disabled, the accept button is hidden and row buttons are
 * disabled. When `vm.showDeleteAlert` is set, a confirmation dialog is drawn on top.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.valsario.admin.R
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

@Composable
fun EditHeights(
    vm: EditHeightsVM,
    onCancel: () -> Unit,
    onDone: (VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>) -> Unit
) {
    // The column is raised only by the part of the keyboard inset that exceeds the navigation bar
    // inset. For example, a 300dp keyboard over a 48dp bar gives 252dp. With the keyboard hidden,
    // 0 − 48 would be −48dp, so `maxOf` clamps it to 0 to avoid negative padding.
    val density = LocalDensity.current
    val bottomPadding = with(density) {
        maxOf(
            WindowInsets.ime.getBottom(density).toDp() -
                WindowInsets.navigationBars.getBottom(density).toDp(),
            0.dp
        )
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val rows = vm.rows
    // This is read once per composition. The same snapshot decides the bar buttons, the enabled
    // state of every row and whether the editor dialog appears.
    val focused = vm.focused
    Surface(color = RosterColors.lightGrey) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = bottomPadding)
        ) {
            TopAppBar(
                title = { Text("Heights") },
                navigationIcon = {
                    when (focused) {
                        // Both branches draw the same close icon, so the bar looks the same. Only
                        // the enabled state differs, which keeps the screen from being cancelled
                        // while an edit is open.
                        null -> IconButton(
                            onClick = onCancel
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_x),
                                contentDescription = "close"
                            )
                        }
                        else -> IconButton(
                            enabled = false,
                            onClick = {
                                // do nothing
                            }
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_x),
                                contentDescription = "close"
                            )
                        }
                    }
                },
                actions = {
                    if (focused == null ) {
                        // The accept handler is rebuilt from `vm` and `onDone` on each
                        // composition. It only appears when no row is being edited, so a
                        // half-typed value cannot be accepted from the bar.
                        IconButton(
                            onClick = EditHeightsDoneAction(vm, onDone)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_check),
                                contentDescription = "accept"
                            )
                        }
                    }
                },
                backgroundColor = when (Global.isDarkTheme()) {
                    true -> offBlack
                    false -> RosterColors.lightIndigo
                },
                elevation = 0.dp
            )
            // This runs for both the dialog's check button and the keyboard's Done key. The view
            // model handles the value first, and only then is the keyboard hidden.
            val onDoneEditing: () -> Unit = {
                vm.handleDoneEditing()
                keyboardController?.hide()
            }
            val context = LocalContext.current
            // Resolves string resource ids through the current context. It is passed with the
            // context to the edit-confirm and delete-confirm handlers.
            val localize: (Int) -> String = { resId: Int ->
                context.getString(resId)
            }
            // A weight of 1 gives the list all height left under the bar and above the bottom
            // padding, so it scrolls inside that space instead of growing past it.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                item {
                    Divider()
                }
                // Rows are read from the view model on each composition, so additions and
                // deletions show up here. The Append and Prepend rows propose the next height
                // above and below; a height row warns before an attempted or starting height is
                // edited or deleted.
                items(rows) {
                    // Height rows get the editable or deletable layout. Every other row type gets
                    // the add layout with its own text box and Add button.
                    if (it is EditHeightsVM.Rows.Height) {
                        EditHeightItem(
                            value = vm.displayValue(it),
                            isEnabled = focused == null,
                            isValid = vm.isValid(it),
                            isEditable = it.editable,
                            isDeletable = it.deletable,
                            isTieBreak = it.tieBreak,
                            onFocus = EditHeightsEditConfirm(vm, it, context, localize, vm.displayValue(it)),
                            onDelete = EditHeightsConfirmDelete(vm, it, context, localize)
                        )
                    } else {
                        // Only a Prepend row gets the prepend handler. Any other non-height row,
                        // Append included, falls through to the append handler.
                        EditAddHeightItem(
                            value = vm.displayValue(it),
                            isEnabled = focused == null,
                            isValid = vm.isValid(it),
                            onAdd = if (it is EditHeightsVM.Rows.Prepend) EditHeightsPrependHandler(vm) else EditHeightsAppendHandler(vm),
                            onFocus = EditHeightsFocusRowHandler(vm, it, vm.displayValue(it))
                        )
                    }
                    Divider()
                }
                // This trailing space, equal to the 44dp minimum row height, leaves blank room
                // under the last divider.
                item {
                    Spacer(
                        modifier = Modifier.height(44.dp)
                    )
                }
            }
            // This reads `vm.focused` again instead of the local `focused`. In the same
            // composition both give the same value.
            if (vm.focused != null) {
                EditHeightDialog(vm, onDoneEditing)
            }
            // A missing cancel callback falls back to `EditHeightDialogNoOp`. TryAttemptEdit still
            // draws nothing if the alert's message is null.
            vm.showDeleteAlert?.let {
                TryAttemptEdit(
                    message = it.message,
                    confirmButtonTitle = it.confirmButtonTitle,
                    onConfirm = it.onConfirm,
                    onCancel = it.onCancel ?: EditHeightDialogNoOp
                )
            }
        }
    }
}

/**
 * Draws one existing height on a white row. It shows the text in a box, with an optional trash
 * button at the far end.
 */
@Composable
private fun EditHeightItem(
    value: String,
    isEnabled: Boolean,
    isValid: Boolean,
    isEditable: Boolean,
    isDeletable: Boolean,
    isTieBreak: Boolean,
    onDelete: () -> Unit,
    onFocus: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .fillMaxWidth()
            .background(color = Color.White),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10)
                )
                .let {
                    // Only editable rows get the grey border and the tap handler. A non-editable
                    // height shows as plain text that ignores taps.
                    var result = it
                    if (isEditable) {
                        result = result.border(1.dp, Color.Gray)
                            .clickable {
                                onFocus(true)
                            }
                    }
                    result
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Tie-break heights get a leading "* ", so a value of "1.85" shows as "* 1.85".
            val valueDisplay = when (isTieBreak) {
                true -> "* " + value
                false -> value
            }
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                text = valueDisplay,
                style = LocalTextStyle.current.copy(
                    color = when (isValid) {
                        // A value the view model marks invalid is drawn in red. Otherwise the
                        // inherited text colour is kept.
                        true -> LocalTextStyle.current.color
                        false -> Color.Red
                    },
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
        // The trash button exists only for deletable rows, and it is disabled while any row's
        // editor dialog is open.
        if (isDeletable) {
            IconButton(
                enabled = isEnabled,
                onClick = {
                    onDelete()
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.trash16x16),
                    contentDescription = "delete"
                )
            }
        }
    }
}

/**
 * Draws an Append or Prepend row: a tappable bordered box that opens the editor, next to an Add
 * button. Both are centred with 16dp between them.
 */
@Composable
private fun EditAddHeightItem(
    value: String,
    isEnabled: Boolean,
    isValid: Boolean,
    onAdd: (String) -> Unit,
    onFocus: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10)
                )
                .border(1.dp, Color.Gray)
                .clickable {
                    onFocus(true)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                text = value,
                style = LocalTextStyle.current.copy(
                    color = when (isValid) {
                        true -> LocalTextStyle.current.color
                        false -> Color.Red
                    },
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
        // Add needs two things: no editor open and a valid value. It passes the displayed string
        // unchanged, so what is added is exactly what the row shows.
        Button(
            enabled = isEnabled && isValid,
            onClick = {
                onAdd(value)
            }
        ) {
            Text(text = "Add")
        }
    }
}

/**
 * Shows the number editor for the focused row. It reads and writes `vm.editedValue` directly, so
 * each keystroke lands in the view model and the dialog recomposes from it.
 */
@Composable
private fun EditHeightDialog(
    vm: EditHeightsVM,
    onDoneEditing: () -> Unit
) {
    val value = vm.editedValue
    val isValueValid = vm.isEditedValueValid
    // The requester is remembered so the same instance stays attached to the TextField across the
    // recompositions caused by typing.
    val focusRequester = remember { FocusRequester() }
    // Dismiss requests such as an outside tap or back are ignored. The dialog closes only through
    // the check button, the keyboard's Done key or the reset handler on the X button.
    AlertDialog(
        onDismissRequest = {
            // do nothing
        },
        confirmButton = {
            IconButton(
                onClick = {
                    onDoneEditing()
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = "done"
                )
            }
        },
        dismissButton = {
            IconButton(
                onClick = EditHeightDialogReset(vm)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_x),
                    contentDescription = "cancel"
                )
            }
        },
        text = {
            TextField(
                value = TextFieldValue(
                    text = value,
                    selection = TextRange(value.length)
                ),
                onValueChange = {
                    vm.editedValue = it.text
                },
                modifier = Modifier
                    .focusRequester(focusRequester),
                textStyle = LocalTextStyle.current.copy(
                    color = when (isValueValid) {
                        true -> LocalTextStyle.current.color
                        false -> Color.Red
                    },
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onDoneEditing()
                    }
                )
            )
        }
    )
    // request focus on the next main-thread pass, once the dialog is shown
    SideEffect {
        // SideEffect runs after every successful composition of this dialog, not just the first. A
        // new focus request is posted on each recomposition, including after every keystroke.
        AndroidSchedulers.mainThread().scheduleDirect {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Shows a confirm or cancel alert only when `message` is non-null. Both buttons just call back,
 * and dismiss requests are ignored, so the user must pick one.
 */
@Composable
private fun TryAttemptEdit(
    message: String?,
    confirmButtonTitle: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    message?.let {
        AlertDialog(
            onDismissRequest = {
                // do nothing
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onConfirm()
                    }
                ) {
                    Text(text = confirmButtonTitle)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onCancel()
                    }
                ) {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text("Confirm Alert")
            },
            text = {
                Text(text = it)
            }
        )
    }
}
