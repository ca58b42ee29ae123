/*
 * Keeps three composable lambdas as vals of a singleton object, so each is built once and every
 * read returns the same instance.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

// Shared stateless composable lambdas of the filters screen: title text, close icon and done icon.
object `ComposableSingletons$FiltersKt` {

    /**
     * The title string is looked up from resources when composed, so it follows the current
     * locale.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.filter_events_title),
            color = Color.White
        )
    }

    /**
     * The content description is null, so accessibility services give this close icon no label.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = null,
            tint = Color.White
        )
    }

    /**
     * Same white tint and null description as the close icon; only the vector differs.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Done,
            contentDescription = null,
            tint = Color.White
        )
    }
}
