package app.playback3

import androidx.compose.ui.graphics.Color
import com.zenvaria.tv.data.model.Stream2

/** Display details derived from one stream. */
data class SourcePresentation(
    val stream: Stream2,
    val title: String,
    val rawTitle: String,
    val addonLabel: String,
    val resolutionLabel: String,
    val resolutionScore: Int,
    val releaseLabel: String?,
    val releaseScore: Int,
    val codecLabel: String?,
    val audioLabel: String?,
    val transportLabel: String?,
    val multiSourceLabel: String?,
    val languageLabel: String?,
    val statusLabel: String?,
    val chips: List<String>,
    val qualityColor: Color,
    val sizeBytes: Long,
    val sortCached: Boolean,
    val sortDirect: Boolean,
    val description: String?,
    val videoFlags: List<String>,
    val extensionLabel: String?,
    val providerDetails: List<String>,
    val qualityBadges: List<String>,
)
