/*
 * Accepts a Unit and does nothing with it.
 */
package io.valsario.admin.ui.schedule

internal object UnitConsumer : (Unit) -> Unit {
    override fun invoke(unit: Unit) {}
}
