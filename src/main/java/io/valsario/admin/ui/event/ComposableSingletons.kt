/*
 * Holds reusable composable lambdas for two groups: a sample attempt row showing an error, a
 * surface that wraps it, a round title with an empty subtitle, and a close icon.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import io.valsario.admin.ui.NavTitleSubtitle

@Suppress("ktlint")
object `ComposableSingletons$ThrowsJumpsAttemptsKt` {
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    // Sample row with fixed attempt, result and error texts; its click handler does nothing.
    AttemptItem(attemptText = "1.", resultText = "WR 10.22", error = "Result must not be empty", onClick = {
      })
  }

  // Hosts the sample attempt item above inside a surface
  internal val `lambda-2`: @Composable () -> Unit = @Composable {
    // Reads `lambda-1`, which is declared earlier, so it is already initialized when this property
    // is built.
    Surface(content = `lambda-1`)
  }

  internal val `lambda-3`: @Composable () -> Unit = @Composable {
    NavTitleSubtitle(title = stringResource(R.string.round), subtitle = "")
  }

  internal val `lambda-4`: @Composable () -> Unit = @Composable {
    // A null content description leaves this icon unlabeled for accessibility services.
    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
  }
}

@Suppress("ktlint")
object `ComposableSingletons$VertJumpsAttemptsKt` {
  /**
   * Repeats the round title and close icon of the first group as separate instances.
   */
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    NavTitleSubtitle(title = stringResource(R.string.round), subtitle = "")
  }

  internal val `lambda-2`: @Composable () -> Unit = @Composable {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
  }
}
