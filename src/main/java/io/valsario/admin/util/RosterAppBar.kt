/*
 * Draws the top bar of the roster screens as an elevated Compose surface whose height grows from
 * 56dp to 76dp when a data API is passed, making room for a cloud status line above the main row.
 * The main row puts the optional navigation icon in an 80dp slot on the left and an empty 80dp
 * slot on the right, with two equally weighted spacers around the title. Any slot left as null
 * stays empty. Previews show a title-only bar inside the app theme.
 */
package io.valsario.admin.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.ui.CloudStatus
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme

@Composable
fun RosterAppBar(
    dataApi: DataAPIType? = null,
    navigationIcon : (@Composable () -> Unit)? = null,
    title: (@Composable() () -> Unit)? = null,
    onCloudStatusClick: (() -> Unit)? = null
)
{
    // Colour follows Global.isDarkTheme() rather than the preview background: dark uses the theme
    // surface, light uses the fixed indigo.
    Surface(
        modifier = Modifier.fillMaxWidth().height(if(dataApi == null) 56.dp else 76.dp),
        color = if (Global.isDarkTheme()) MaterialTheme.colors.surface else RosterColors.lightIndigo,
        elevation = 8.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceAround, horizontalAlignment = Alignment.Start) {
            // Cloud status, shown only when a data API is given
            dataApi?.let { CloudStatus(it) { onCloudStatusClick?.invoke() } }

            // weight(1f) gives this row whatever height the cloud status leaves: 76dp minus the
            // status height, or all 56dp when there is no data API.
            Row(modifier = Modifier.fillMaxWidth().weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Box(modifier = Modifier.fillMaxHeight().width(80.dp), contentAlignment = Alignment.CenterStart) {
                    // Navigation icon (optional).
                    navigationIcon?.invoke()
                }
                // This spacer and the one after the title share free width equally; with the 80dp
                // slots at both ends, the title stays centred however wide the icon is.
                Box(modifier = Modifier.weight(1f))
                ProvideTextStyle(TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W500)) {
                    // Title composable (optional).
                    title?.invoke()
                }
                Box(modifier = Modifier.weight(1f))
                // Empty Box for symmetry
                Box(modifier = Modifier.width(80.dp))
            }
        }
    }
}

@Preview
@Composable
private fun RosterAppBarPreview()
{
    RosterMgmtTheme {
        // The fixed 400 by 200dp box gives the preview room, while the bar keeps its own 56dp
        // height since no data API is passed.
        Column(modifier = Modifier.requiredSize(400.dp, 200.dp)) {
            RosterAppBar(dataApi = null, title = { androidx.compose.material.Text("Preview") })
        }
    }
}

@Preview("Roster App Bar Light", backgroundColor = 0xD6D3EC.toLong())
@Composable
private fun RosterAppBarPreviewLight()
{
    RosterAppBarPreview()
}
/**
 * Both named previews render the same content; only their label and canvas background differ.
 */
@Preview("Roster App Bar Dark", backgroundColor = 0x1F1C3A.toLong())
@Composable
private fun RosterAppBarPreviewDark()
{
    RosterAppBarPreview()
}
