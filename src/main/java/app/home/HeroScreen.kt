/*
 * Immutable holder of an optional media item, logo, overview override and trailer key.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

data class HeroScreen(
    val item: MediaItem?,
    val logo: String?,
    val overviewOverride: String?,
    val trailerKey: String?
)
