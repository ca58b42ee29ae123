/*
 * Holds two reusable composable lambdas for the timekeeping screen: a close icon and a divider
 * that draws nothing visible.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared composable lambdas used by the timekeeping screen.
 */
public object `ComposableSingletons$TimekeepingKt` {
  internal var lambda_1: @Composable () -> Unit =
      @Composable {
        // A null contentDescription gives the close icon no spoken label.
        Icon(
          imageVector = Icons.Filled.Close,
          contentDescription = null
        )
      }

  internal var lambda_2: @Composable () -> Unit =
      @Composable {
        // A transparent color keeps the divider's height in the layout but draws nothing visible.
        TabRowDefaults.Divider(
          color = Color.Transparent
        )
      }
}
