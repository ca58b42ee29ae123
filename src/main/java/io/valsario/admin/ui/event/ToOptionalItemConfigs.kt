/*
 * Wraps an item-config list in a koptional Optional. A non-null list, even an empty one, becomes a
 * present value.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

internal object ToOptionalItemConfigs : (List<MeetingEventItemConfig>) -> Optional<List<MeetingEventItemConfig>> {
    override fun invoke(items: List<MeetingEventItemConfig>): Optional<List<MeetingEventItemConfig>> = items.toOptional()
}
