package app.details

import com.zenvaria.tv.data.model.Stream2

/**
 * Autoplay decision for the player: the stream to play, shared settings and the previous episode's stream.
 */
data class PlayerAutoPlayChoice(
    val stream: Stream2?,
    val common: AutoPlayChoice,
    val previousEpisode: Stream2?
)
