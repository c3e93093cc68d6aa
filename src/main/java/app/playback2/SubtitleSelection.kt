/*
 * Pairs a subtitle with its group index and track index.
 */
package app.playback2

import com.zenvaria.tv.data.model.Subtitle

class SubtitleSelection(
    val groupIndex: Int,
    val trackIndex: Int,
    val subtitle: Subtitle,
)
