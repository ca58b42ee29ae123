/*
 * Shows a tappable one-line bar with the cloud data API's connection state. CloudStatus subscribes
 * to dataApi.state as Compose state, so each new state recomposes the text. CloudLogStatusString
 * turns that state into a localized label prefixed by the bar title. CloudStatusWithBackground
 * wraps the bar in a Surface whose color follows the current theme.
 */
package io.valsario.admin.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack

@Composable
fun CloudLogStatusString(state: DataAPIType.State?): String {
    // The text starts as the bar title alone, so a null state shows only the title with no status
    // suffix.
    var displayState = stringResource(id = R.string.cloud_status_bar_title)
    if (state != null) {
        // This when has no else branch, so every State subtype must be listed here. LoginRequired
        // reuses the disconnected label and Authenticating reuses the connecting label, so six
        // states share four labels.
        val stateString = when (state) {
            is DataAPIType.State.Disconnected -> {
                stringResource(id = R.string.cloud_status_disconnected)
            }
            is DataAPIType.State.LoginRequired -> {
                stringResource(id = R.string.cloud_status_disconnected)
            }
            is DataAPIType.State.Connecting -> {
                stringResource(id = R.string.cloud_status_connecting)
            }
            is DataAPIType.State.Authenticating -> {
                stringResource(id = R.string.cloud_status_connecting)
            }
            is DataAPIType.State.Connected -> {
                stringResource(id = R.string.cloud_status_connected)
            }
            is DataAPIType.State.Unreachable -> {
                stringResource(id = R.string.cloud_status_no_connection)
            }
        }
        // For example, a Connected state gives the title, a colon and a space, then the connected
        // label.
        displayState = "$displayState: $stateString"
    }
    return displayState
}

@Composable
fun CloudStatus(dataApi: DataAPIType, onClick: () -> Unit) {
    Box(modifier = Modifier
        .clickable(onClick = onClick)
        .fillMaxWidth()
        .height(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The initial value comes from dataApi.state.value, so it must hold a value before this
        // runs, or the !! throws.
        Text(CloudLogStatusString(dataApi.state.subscribeAsState(dataApi.state.value!!).value),
             modifier = Modifier
                 .fillMaxSize()
                 .padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            fontSize = 14.sp)

    }
}

@Composable
fun CloudStatusWithBackground(dataApi: DataAPIType, onClick: () -> Unit) {
    Surface(
        color = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
        ) {
        CloudStatus(dataApi, onClick)
    }
}
