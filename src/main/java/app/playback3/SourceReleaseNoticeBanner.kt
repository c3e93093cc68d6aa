package app.playback3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Release notice banner for sources, carrying the CAM warning texts. */
data class SourceReleaseNoticeBanner(
    val title: String,
    val text: String,
    val accent: Color,
    val icon: ImageVector,
    val recommendedLabel: String,
    val replacesRecommended: Boolean,
    val camWarningTitle: String = "Gravação de cinema (CAM/TS)",
    val camWarningText: String = "Imagem e som de qualidade inferior",
)
