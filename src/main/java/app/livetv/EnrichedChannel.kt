package app.livetv

import androidx.compose.ui.graphics.Color
import com.zenvaria.tv.data.model.Channel

/**
 * Canal enriquecido com metadados para a UI (número, país, gênero, qualidade, idioma, cores da marca).
 */
data class EnrichedChannel(
    @JvmField val source: Channel,
    val number: Int,
    val country: String?,
    val genre: ChannelGenre,
    val quality: ContentKind,
    val lang: String,
    val brandBg: Color,
    val brandFg: Color,
    val isAdult: Boolean,
    val presentationOrdinal: Int?,
) {
    /** Rótulo curto da origem do canal. */
    val sourceLabel: String
        get() = source.sourceLabel
}
