/*
 * Holds four reusable composable lambdas: a PlacesItem row built from fixed position, name, number
 * and time strings in the light indigo roster colour, a white title text read from the string
 * resources, and close and done icons that carry no content description.
 */
package io.valsario.admin.ui.event.places

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors

internal object `ComposableSingletons$PlacesKt` {
    @JvmField
    internal var lambda_1: @Composable() (() -> Unit) = @Composable { PlacesItem("1. ", "Grzegorz Brzęczyszczykiewicz", "1234", "11.00", RosterColors.lightIndigo) }
    @JvmField
    internal var lambda_2: @Composable() (() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.calculate_places_view_title),
            color = Color.White
        )
    }
    @JvmField
    internal var lambda_3: @Composable() (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
    @JvmField
    internal var lambda_4: @Composable() (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = null
        )
    }
}
