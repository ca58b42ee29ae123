package io.valsario.admin.ui.schedule.filters

/**
 * Selection status of a set of filters.
 */
enum class SelectionStatus { None, Some, All }
