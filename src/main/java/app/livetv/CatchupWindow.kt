package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram

/**
 * The catch-up window of a live channel, by the rules of app.sync.TvViewModel's companion
 * (supportsCatchup, catchupWindowMs, and the archived programmes hasCatchupHistory counts), which
 * stand here for the live TV screen until TvViewModel (out) comes in and the two join.
 */
object CatchupWindow {
    /**
     * True when [channel] may have an archive: catch-up days, a catch-up type or source, or a
     * timeshift or Xtream live path (`/live/`) or a provider stream id.
     */
    fun supportsCatchup(channel: Channel?): Boolean {
        if (channel == null) return false
        return channel.catchupDays > 0 ||
            !channel.catchupType.isNullOrBlank() ||
            !channel.catchupSource.isNullOrBlank() ||
            channel.streamUrl.contains("/timeshift/", ignoreCase = true) ||
            channel.streamId != null ||
            channel.streamUrl.contains("/live/", ignoreCase = true)
    }

    /** How far back the archive reaches: the channel's days (0–7) in hours, at most 48 h; 48 h with no days. */
    fun catchupWindowMs(channel: Channel?): Long {
        val days = channel?.catchupDays?.coerceIn(0, 7) ?: 0
        return (if (days > 0) minOf(48L, days * 24L) else 48L) * 3_600_000L
    }

    /**
     * The programmes of [guide] that can be played again at [now]: ended, ended within the
     * channel's window, and not marked as unarchived by the provider; latest first. None when the
     * channel has no archive.
     */
    fun archivedPrograms(channel: Channel?, guide: ChannelNowNext?, now: Long): List<EpgProgram> {
        if (guide == null || !supportsCatchup(channel)) return emptyList()
        val window = catchupWindowMs(channel)
        return guide.recent
            .filter { it.endTime <= now && it.endTime >= now - window && it.hasArchive != false }
            .distinctBy { it.startTime }
            .sortedByDescending { it.startTime }
    }
}
