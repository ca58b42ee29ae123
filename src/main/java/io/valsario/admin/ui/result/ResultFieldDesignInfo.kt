// Measurer and designInfoProvider are internal to ConstraintLayout, which sets them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package io.valsario.admin.ui.result

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Builds a semantics block that sets this measurer as designInfoProvider.
 */
fun ResultFieldDesignInfo(measurer: Measurer) =
    fun SemanticsPropertyReceiver.() {
        designInfoProvider = measurer
    }
