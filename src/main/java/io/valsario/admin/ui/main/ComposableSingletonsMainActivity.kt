/*
 * Holds one shared composable lambda instance per content block, built once when the object is
 * first accessed and reused after that, so callers get the same instance on every composition.
 * Each value wraps a block through composableLambdaInstance. It then casts the result to the plain
 * function type that matches that block's shape: any receiver or value parameters first, then the
 * Composer and an Int of change flags, returning Unit.
 */
package io.valsario.admin.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.event.timekeeping.TimekeepingVM

/**
 * UNCHECKED_CAST is suppressed because each cast to a generic Function type cannot be checked at
 * runtime once type arguments are erased.
 */
@Suppress("ktlint", "UNCHECKED_CAST")
object ComposableSingletonsMainActivityKt {
    /**
     * Content with a RowScope receiver maps to Function3: the scope, the Composer and the
     * change-flag Int.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1777984227,
        false,
        ComposableSingletonsMainActivity1,
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        299079453,
        false,
        ComposableSingletonsMainActivity5,
    ) as Function2<Composer, Int, Unit>

    /**
     * The timekeeping content takes both view models as ordinary parameters, so it needs
     * Function4, with the Composer and Int after them.
     */
    internal val lambda_3: Function4<MeetingEventVM, TimekeepingVM, Composer, Int, Unit> = composableLambdaInstance(
        -52034317,
        false,
        TimekeepingScreenContent,
    ) as Function4<MeetingEventVM, TimekeepingVM, Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        784719508,
        false,
        EmptyContent,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2140784568,
        false,
        RestartButtonContent,
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -617021946,
        false,
        CancelButtonContent,
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        135204098,
        false,
        ComposableSingletonsMainActivity10,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -377781860,
        false,
        ComposableSingletonsMainActivity11,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1171864672,
        false,
        ComposableSingletonsMainActivity12,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1791156922,
        false,
        ComposableSingletonsMainActivity2,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1023945206,
        false,
        ComposableSingletonsMainActivity3,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2021015873,
        false,
        ComposableSingletonsMainActivity4,
    ) as Function2<Composer, Int, Unit>
}
