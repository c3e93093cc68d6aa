/*
 * Data class holding one ActionDispatcher, onSelectedCategoryMissing, for the live TV window
 * controller.
 */
package app.livetv

import com.zenvaria.tv.data.repository.ActionDispatcher

data class LiveTvWindowControllerActions(
    val onSelectedCategoryMissing: ActionDispatcher
)
