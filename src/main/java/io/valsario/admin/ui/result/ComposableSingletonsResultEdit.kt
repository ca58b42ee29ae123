/*
 * Keeps each composable block of the result edit screen as one fixed instance, built once and
 * reused on every composition. Each field passes its block to composableLambdaInstance under its
 * own integer key. Two fields take a RowScope receiver, and the rest take none. Some entries nest
 * others: lambda3 and lambda5 draw a Surface whose content reads lambda2 or lambda4, so lambda5
 * shows the attempts editor preview.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances of the result edit screen, keyed for recomposition.
object ComposableSingletonsResultEdit {
    /**
     * The cast turns the returned composable lambda object into a plain function type, so callers
     * can pass the field straight into any matching composable slot.
     */
    internal val lambda1: @Composable () -> Unit =
      composableLambdaInstance(-1862372989, false, ComposableSingletonsResultEdit1) as @Composable () -> Unit

    internal val lambda2: @Composable () -> Unit =
      composableLambdaInstance(-816304580, false, ComposableSingletonsResultEdit6) as @Composable () -> Unit

    internal val lambda3: @Composable () -> Unit =
      composableLambdaInstance(1666944760, false, ComposableSingletonsResultEdit7.content) as @Composable () -> Unit

    /**
     * Drawn inside the Surface that lambda5 supplies, so changing this block changes what lambda5
     * shows too.
     */
    internal val lambda4: @Composable () -> Unit =
      composableLambdaInstance(887855498, false, JumpAttemptsEditPreviewContent.content) as @Composable () -> Unit

    internal val lambda5: @Composable () -> Unit =
      composableLambdaInstance(-711345338, false, ComposableSingletonsResultEdit9.content) as @Composable () -> Unit

    internal val lambda6: @Composable () -> Unit =
      composableLambdaInstance(-268933539, false, ComposableSingletonsResultEdit10) as @Composable () -> Unit

    internal val lambda7: @Composable () -> Unit =
      composableLambdaInstance(348310414, false, ComposableSingletonsResultEdit11) as @Composable () -> Unit

    /**
     * The RowScope receiver fits this block to slots that lay their children out in a row, like
     * lambda11.
     */
    internal val lambda8: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-384529915, false, ComposableSingletonsResultEdit12) as @Composable RowScope.() -> Unit

    internal val lambda9: @Composable () -> Unit =
      composableLambdaInstance(1014062347, false, ComposableSingletonsResultEdit13) as @Composable () -> Unit

    internal val lambda10: @Composable () -> Unit =
      composableLambdaInstance(2020985036, false, ComposableSingletonsResultEdit2) as @Composable () -> Unit

    internal val lambda11: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-346351570, false, ComposableSingletonsResultEdit3) as @Composable RowScope.() -> Unit

    internal val lambda12: @Composable () -> Unit =
      composableLambdaInstance(-623951436, false, ComposableSingletonsResultEdit4) as @Composable () -> Unit

    internal val lambda13: @Composable () -> Unit =
      composableLambdaInstance(661111093, false, ComposableSingletonsResultEdit5) as @Composable () -> Unit
}
