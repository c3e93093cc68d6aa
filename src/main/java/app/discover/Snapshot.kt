/*
 * Captures categories with availability mode and status, plus the save time in milliseconds.
 */
package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AvailabilityStatus

data class Snapshot(
    val categories: List<Category>,
    val availabilityMode: SourceCheckMode,
    val availabilityState: AvailabilityStatus,
    val savedAtMs: Long
)
