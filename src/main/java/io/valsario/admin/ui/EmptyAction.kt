package io.valsario.admin.ui

/**
 * No-op click handler for the delete button in the [EditPreview] layout.
 */
val EmptyAction: () -> Unit = {}
