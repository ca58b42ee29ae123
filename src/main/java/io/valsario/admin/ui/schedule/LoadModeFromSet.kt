/*
 * Picks cachedRemote once any seen mode was cachedRemote, and cached otherwise, including for an
 * empty set.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.services.LoadMode

internal object LoadModeFromSet : (Set<LoadMode>) -> LoadMode {
    override fun invoke(it: Set<LoadMode>) =
        if (it.contains(LoadMode.cachedRemote)) LoadMode.cachedRemote
        else LoadMode.cached
}
