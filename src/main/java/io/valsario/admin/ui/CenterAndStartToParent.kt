package io.valsario.admin.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for the delete button in the [EditPreview] layout:
 * vertically centered and aligned to the parent's left edge.
 */
val CenterAndStartToParent: ConstrainScope.() -> Unit = {
    centerVerticallyTo(parent)
    absoluteLeft.linkTo(parent.absoluteLeft)
}
