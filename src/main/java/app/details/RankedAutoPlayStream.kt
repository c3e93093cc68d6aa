/*
 * Holds one candidate stream together with the ranking values computed for auto-play selection.
 */
package app.details

import app.playback2.SourcePreferenceKey
import com.zenvaria.tv.data.model.Stream2

data class RankedAutoPlayStream(
    val stream: Stream2,
    val compatibilityRisk: Int,
    val preference: SourcePreferenceKey,
    val compatibility: Int,
    val lowRamClass: Int,
    val lowRamPenalty: Int,
    val tieBreak: StreamSortKey,
)
