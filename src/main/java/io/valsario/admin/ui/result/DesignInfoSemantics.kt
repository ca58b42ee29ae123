// Measurer and designInfoProvider are internal to ConstraintLayout, which sets them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package io.valsario.admin.ui.result

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** Wires a provided [Measurer] into the ConstraintLayout design tooling. */
class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(spr: SemanticsPropertyReceiver) {
        // The design tools read layout information through this provider; no other semantics
        // property is set here.
        spr.designInfoProvider = measurer
    }
}
