package app.livetv

import app.cooldown.ProviderCooldownStore
import com.zenvaria.tv.data.model.Channel
import java.net.URI

/**
 * One source of a live channel as [PlaybackRecovery.decide] weighs it: the playlist entry
 * ([source]), the host and provider its cooldowns are kept under, and what its rank rests on (the
 * declared picture quality against the session's preference, then the failures [StreamHealthStore]
 * recorded for it).
 */
internal class LiveTvChannel(
    val source: EnrichedChannel,
    val recentFailures: Int = 0,
) {
    /** The stream's host, lower case (null when the URL has none). */
    val hostKey: String? = runCatching { URI(source.source.streamUrl).host?.lowercase() }.getOrNull()

    /** The provider (playlist) the entry comes from. */
    val providerKey: String? = source.source.playlistId.ifBlank { null }

    /** When the last of this source's cooldowns ends (0 when none): its host's and the provider-wide one. */
    fun maxCooldown(cooldowns: ProviderCooldownStore): Long {
        val id = source.origin.key()
        return maxOf(
            cooldowns.cooldownFor(CooldownScope.SOURCE, id, hostKey, providerKey),
            cooldowns.cooldownFor(CooldownScope.SOURCE, id, null, providerKey),
        )
    }

    /** When this source's cooldown ends, null when it has none. */
    fun nextCooldownUntil(cooldowns: ProviderCooldownStore): Long? = maxCooldown(cooldowns).takeIf { it > 0L }

    /**
     * Rank among the channel's sources, lower first: the distance of the declared quality (the
     * entry's quality, else its name: "480p"/"540p"/"SD" is SD, "1080p"/"FHD" full HD, anything
     * else HD, as the profile's quality setting is read) from [preference], then its recorded
     * failures.
     */
    fun priority(preference: StreamPreference): Int {
        val declared = qualityOf(source.source)
        return Math.abs(declared.ordinal - preference.ordinal) * 10 + recentFailures.coerceIn(0, 9)
    }

    companion object {
        fun qualityOf(channel: Channel): StreamQuality {
            val text = (channel.quality ?: channel.name).lowercase()
            return when {
                Regex("\\b(480p|540p|sd)\\b").containsMatchIn(text) -> StreamQuality.SD
                Regex("\\b(1080p|fhd|full ?hd)\\b").containsMatchIn(text) -> StreamQuality.FULL_HD
                else -> StreamQuality.HD
            }
        }
    }
}

/** The playlist entry a channel plays from (its physical origin). */
internal val EnrichedChannel.origin: Channel
    get() = source

/** The physical source id of an entry, as a failure names it (LiveTvSourceFailure.physicalId). */
internal fun Channel.key(): String = id

/** A complete group ([StreamStatus.COMPLETE]): every source of the channel is known. */
internal val PlaybackSourceGroup.isComplete: Boolean
    get() = isComplete()

/** The failure's buffered media ahead of the playhead, as PlaybackRecovery names it. */
internal val LiveTvSourceFailure.bufferedAheadMs: Long
    get() = bufferAheadMs

/** The failure's reason text (PlaybackRecovery reads it as its detail). */
internal val LiveTvSourceFailure.detail: String
    get() = reason

/** The renderer could not play the format (PlaybackRecovery reads it as formatUnsupported). */
internal val LiveTvSourceFailure.formatUnsupported: Boolean
    get() = rendererFormatUnsupported
