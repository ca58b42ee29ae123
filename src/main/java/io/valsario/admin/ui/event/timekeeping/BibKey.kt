/*
 * Lazy-list key function that identifies each entry by its bib and ignores the index.
 */
package io.valsario.admin.ui.event.timekeeping

internal val BibKey = { _: Int, item: TimekeepingItem -> item.bib }
