/*
 * Groups the traits derived for one channel, including its brand colors and adult flag.
 */
package app.livetv

import androidx.compose.ui.graphics.Color

internal data class ChannelTraits(
    val country: String?,
    val genre: ChannelGenre,
    val quality: ContentKind,
    val lang: String,
    val brandBg: Color,
    val brandFg: Color,
    val isAdult: Boolean,
)
