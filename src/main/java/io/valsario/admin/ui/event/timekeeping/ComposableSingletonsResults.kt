/*
 * Supplies reusable composable lambdas for the results screen as fields of one singleton object,
 * so every caller gets the same instance instead of a fresh lambda each time. The first six wrap
 * prebuilt blocks through composableLambdaInstance and are typed by receiver: no receiver,
 * RowScope or LazyItemScope. The last three are written inline. lambda_8 renders Results with
 * empty data and no-op callbacks, and lambda_9 places it on a white Surface, which suits a
 * preview.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import io.valsario.admin.R
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode

/**
 * Shared composable lambdas used by the results screen and its preview.
 */
public object `ComposableSingletons$ResultsKt` {
  /**
   * The integer is the key the Compose runtime uses to identify this lambda's group, and false
   * marks the instance as untracked.
   */
  internal var lambda_1: @Composable () -> Unit =
      composableLambdaInstance(1851772565, false, `ComposableSingletons$ResultsKt$1`.INSTANCE)
          as @Composable () -> Unit

  /**
   * The RowScope receiver lets lambda_2 and lambda_3 fill slots that expect row content.
   */
  internal var lambda_2: @Composable RowScope.() -> Unit =
      composableLambdaInstance(108174293, false, `ComposableSingletons$ResultsKt$2`.INSTANCE)
          as @Composable RowScope.() -> Unit

  internal var lambda_3: @Composable RowScope.() -> Unit =
      composableLambdaInstance(1865801431, false, `ComposableSingletons$ResultsKt$3`.INSTANCE)
          as @Composable RowScope.() -> Unit

  /**
   * The LazyItemScope receiver lets lambda_4 and lambda_5 serve as item bodies inside a lazy list.
   */
  internal var lambda_4: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1301987523, false, `ComposableSingletons$ResultsKt$4`.INSTANCE)
          as @Composable LazyItemScope.() -> Unit

  internal var lambda_5: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1192011867, false, `ComposableSingletons$ResultsKt$5`.INSTANCE)
          as @Composable LazyItemScope.() -> Unit

  internal var lambda_6: @Composable () -> Unit =
      composableLambdaInstance(605316041, false, `ComposableSingletons$ResultsKt$6`.INSTANCE)
          as @Composable () -> Unit

  internal var lambda_7: @Composable () -> Unit =
      @Composable {
        // A null contentDescription leaves the image without a spoken label, so accessibility
        // services treat it as decorative.
        Image(
          painter = painterResource(id = R.mipmap.clear),
          contentDescription = null
        )
      }

  internal var lambda_8: @Composable () -> Unit =
      @Composable {
        // The empty map and list and the stopped timer give Results nothing to list, and the empty
        // callbacks make clear and remove do nothing.
        Results(
          completeTimesByModeAndPrecision = emptyMap(),
          entries = emptyList(),
          timerState = TimerState.Stopped.default,
          onClear = {
          },
          onRemove = {
          },
          precision = ResultPrecision.Normal,
          selectedMode = TimingMode.Hand,
          selection = 2
        )
      }

  internal var lambda_9: @Composable () -> Unit =
      @Composable {
        // lambda_8 is read each time this body runs, not once at setup, so assigning a new value
        // to that var changes what this Surface shows.
        Surface(
          color = Color.White,
          content = `ComposableSingletons$ResultsKt`.lambda_8
        )
      }
}
