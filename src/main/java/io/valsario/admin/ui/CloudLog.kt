/*
 * Shows the cloud RPC log as full-screen scrollable text under an app bar. The bar's left button
 * shares debug data and its right button calls onClose. Sharing goes through CloudLogVM.share,
 * which builds an archive off the main thread. Its callback runs on the main thread, wraps the
 * file in a content URI and launches a send intent. While vm.sharing is true, a spinner replaces
 * the share icon.
 */
package io.valsario.admin.ui

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import io.valsario.admin.R
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack

@Composable
fun CloudLog(vm: CloudLogVM, onClose: () -> Unit) {
    Surface (color = MaterialTheme.colors.background){
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The context is read here because a composition local can only be read during
            // composition, not inside the onClick lambda that uses it.
            val ctx = LocalContext.current
            TopAppBar(
                title = { Text("Cloud Debug Info") },
                navigationIcon = {IconButton(onClick = {
                    vm.share(ctx) {
                        try {
                            // The authority must match the app's declared FileProvider. A file
                            // outside its configured paths throws IllegalArgumentException, which
                            // is caught below.
                            val uri =
                                FileProvider.getUriForFile(ctx, "io.valsario.admin.fileprovider", it)
                            ctx.startActivity(Intent(Intent.ACTION_SEND).apply {
                                // A wildcard type is used because the archive has a custom
                                // extension and no specific MIME type.
                                type = "*/*"
                                // the grant and launch flags are combined into one value
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    ctx.resources.getString(R.string.app_name) + " " + Global.versionText + " debug data"
                                )
                                putExtra(Intent.EXTRA_STREAM, uri)
                            })

                        } catch (err: IllegalArgumentException) {
                            // The failure is only logged. The view model has already reset the
                            // spinner before this callback runs.
                            Log.e("File Selector", "The selected file can't be shared: $it")
                        }
                    }
                }){
                    // Because sharing is snapshot state, changing it in the view model recomposes
                    // this slot.
                    if (vm.sharing){
                        // progress bar
                        CircularProgressIndicator(modifier = Modifier.padding(10.dp), color = Color.White)
                    } else {
                        Icon(Icons.Filled.Share, null, tint = Color.White)
                    }
                }},
                actions = { IconButton(onClick = onClose) { ImageClose() } },
                backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
                elevation = 0.dp
            )

            // weight(1f) gives the log all the height left below the bar, and verticalScroll lets
            // a long log scroll within it. The log is fetched again on each recomposition.
            Text(text = vm.dataApi.rpcService.getLog(), modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState()).weight(1f)
                .padding(8.dp), fontSize = 14.sp)
        }
    }
}

// The dialog's close icon, white on the app bar.
@Composable
private fun ImageClose() = Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
