/*
 * Gathers the starting-heights screen's fixed composable blocks as fields of one object, so each
 * is created once and reused. They cover a filled-in sample row, a title bar with an empty
 * subtitle, two unlabelled icons and an OK label for row content.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import io.valsario.admin.ui.NavTitleSubtitle

@Suppress("KotlinLocalVariablesNamingConvention")
object `ComposableSingletons$StartingHeightsKt` {
    /**
     * The sample sets canChange to true with a no-op onClick, so the row shows as changeable but
     * nothing happens when it is tapped. The name keeps its trailing space.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        StartingHeightItem(
            name = "Grzegorz Brzęczyszczykiewicz ",
            bib = "1234",
            startingHeight = "11.00",
            canChange = true,
            onClick = { },
        )
    }

    /**
     * Passes an empty subtitle, so only the localized title carries text.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        NavTitleSubtitle(
            title = stringResource(R.string.set_starting_heights),
            subtitle = "",
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver limits this OK label to row content slots. Its string is resolved
     * during composition.
     */
    internal val `lambda-5`: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.utility_ok))
    }
}
