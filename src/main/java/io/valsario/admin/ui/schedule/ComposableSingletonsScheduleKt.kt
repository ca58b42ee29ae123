/*
 * Holds three prebuilt composable lambdas for the schedule screen: an underlined, centred
 * clear-filters label, a back-arrow icon and an OK label. They are kept as vals in a single
 * object, so every access reuses the same lambda instance instead of creating a new one.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import io.valsario.admin.R

/**
 * ComposableSingletons for Schedule.kt
 */
object `ComposableSingletons$ScheduleKt` {

    /**
     * Lambda-1 TextButton content clearing the filters
     */
    internal val lambda_1: @Composable() RowScope.() -> Unit =
        @Composable {
            // The text and colour come from resources, so they follow the current configuration.
            Text(
                stringResource(R.string.clear_filters),
                color = colorResource(R.color.purpley_grey),
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        }

    /**
     * Lambda-2 back arrow icon
     */
    internal val lambda_2: @Composable() () -> Unit =
        @Composable {
            // With a null content description, the icon is treated as decorative and accessibility
            // services announce nothing for it.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
            )
        }

    /**
     * Lambda-3 TextButton content with the OK label
     */
    internal val lambda_3: @Composable() RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.utility_ok)
            )
        }
}
