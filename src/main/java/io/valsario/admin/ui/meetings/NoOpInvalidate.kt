package io.valsario.admin.ui.meetings

/**
 * Default mediator callback that does nothing until a paging source registers.
 */
internal object NoOpInvalidate : () -> Unit {
  override fun invoke() {}
}
