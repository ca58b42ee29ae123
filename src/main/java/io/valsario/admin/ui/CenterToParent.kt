package io.valsario.admin.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for the text field in the [EditPreview] layout:
 * centered in the parent.
 */
val CenterToParent: ConstrainScope.() -> Unit = {
    centerTo(parent)
}
