/*
 * Keeps two fixed composable lambdas for the cloud log, a white status text and a white close
 * icon, each built once with the object and reused wherever passed.
 */
package io.valsario.admin.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object `ComposableSingletons$CloudLogKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // The status string is requested with null.
        Text(text=CloudLogStatusString(null),
             color=Color.White)
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services do not
        // announce it.
        Icon(Icons.Filled.Close, contentDescription=null, tint=Color.White)
    }
}
