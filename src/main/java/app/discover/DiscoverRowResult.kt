/*
 * Holds one discover row's category, which may be null, along with its source availability check
 * mode and index preparation state.
 */
package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.PrepareState

data class DiscoverRowResult(
    val category: Category?,
    val availabilityMode: SourceCheckMode,
    val availabilityIndexState: PrepareState
)
