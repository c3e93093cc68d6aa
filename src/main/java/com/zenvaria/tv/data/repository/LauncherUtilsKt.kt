package com.zenvaria.tv.data.repository

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.zenvaria.tv.data.model.MediaType
import java.util.Locale

/** Converts a Drawable to a square ARGB_8888 [Bitmap] of [LAUNCHER_CHANNEL_LOGO_PX] pixels. */
internal fun Drawable.toBitmap(): Bitmap {
    val d = this
    val width = LAUNCHER_CHANNEL_LOGO_PX
    val height = LAUNCHER_CHANNEL_LOGO_PX
    val resolvedConfig = Bitmap.Config.ARGB_8888

    if (d is BitmapDrawable) {
        require(d.bitmap != null) { "bitmap is null" }
        // Only ARGB_8888 bitmaps are reused, and at matching size the same instance is returned.
        // Other configs are redrawn below.
        if (d.bitmap.getConfig() == resolvedConfig) {
            return if (width == d.bitmap.width && height == d.bitmap.height) {
                d.bitmap
            } else {
                Bitmap.createScaledBitmap(d.bitmap, width, height, true)
            }
        }
    }
    // The bounds are saved and restored so drawing at the logo size leaves the drawable's own
    // bounds unchanged.
    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, resolvedConfig)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}

/**
 * Builds the Watch Next description: the episode label and title for TV items, followed by a
 * resume, next-episode or continue-watching hint, joined with " · ".
 */
internal fun buildWatchNextDescription(item: CatalogItem): String {
    val parts = mutableListOf<String>()
    if (item.type == MediaType.TV && item.season != null && item.episode != null) {
        // Season 2, episode 5 gives "T2E5".
        parts.add("T${item.season}E${item.episode}")
        item.title?.trim()?.takeIf { it.isNotEmpty() }?.let(parts::add)
    }
    // playbackPosition is read as seconds here: 3725 gives "1:02:05" and 65 gives "01:05". Zero or
    // negative adds no resume hint.
    val progressLabel = item.playbackPosition.takeIf { it > 0 }
        ?.let { position ->
            val s = position.coerceAtLeast(0L)
            val hours = s / 3600
            val minutes = (s % 3600) / 60
            val seconds = s % 60
            val formatted = if (hours > 0) {
                String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
            }
            "Continuar de $formatted"
        }
    val action = when {
        // After an episode label the hint is lowercased, as in "T2E5 · Pilot · continuar de
        // 12:30".
        progressLabel != null -> if (parts.isNotEmpty()) progressLabel.replaceFirstChar { it.lowercase() } else progressLabel
        item.isNextEpisode && item.type == MediaType.TV -> if (parts.isEmpty()) "Próximo episódio" else "próximo episódio"
        parts.isEmpty() -> "Continuar assistindo"
        else -> "continuar assistindo"
    }
    parts.add(action)
    return parts.joinToString(" · ")
}

internal fun String?.toImageUrl(): String? {
    val value = this?.trim().orEmpty()
    if (value.isEmpty()) return null
    return when {
        value.startsWith("https://") || value.startsWith("http://") -> value
        // A leading slash is joined to the TMDB w780 image base. Other schemes and bare names give
        // null.
        value.startsWith("/") -> "https://image.tmdb.org/t/p/w780$value"
        else -> null
    }
}

/**
 * Returns the (position, duration) pair multiplied by 1000. A missing value is filled from the
 * other one and [progressPercent], which is only used when it lies in 1..99; the position is
 * capped at a known duration.
 */
internal fun computeProgressRange(
    progressPercent: Int,
    positionMs: Long,
    durationMs: Long
): Pair<Long, Long> {
    // Percentages outside 1..99 are ignored, which also keeps zero out of the division below.
    val pct = progressPercent.takeIf { it in 1..99 }
    val safeDuration = durationMs.coerceAtLeast(0L)
    val safePosition = positionMs.coerceAtLeast(0L)

    // Fill missing duration from position + percentage.
    val effectiveDuration = if (safeDuration == 0L && safePosition > 0L && pct != null) {
        (safePosition * 100L) / pct
    } else safeDuration

    // Fill missing position from duration + percentage.
    val effectivePosition = if (safePosition == 0L && effectiveDuration > 0L && pct != null) {
        (effectiveDuration * pct) / 100L
    } else safePosition

    // A position past a known duration is clamped to it. With an unknown (zero) duration the
    // position passes unchanged.
    val startMs = effectivePosition.takeIf { effectiveDuration == 0L || it <= effectiveDuration }
        ?: effectiveDuration
    val endMs = effectiveDuration
    return startMs * 1_000L to endMs * 1_000L
}

private val LAUNCHER_OPTIONAL_PROGRAM_COLUMNS = listOf(
    "thumbnail_uri",
    "poster_art_uri",
    "duration_millis",
    "last_playback_position_millis",
    "season_display_number",
    "episode_display_number",
    "episode_title",
)

/** Puts an explicit NULL for every optional program column that is absent from [values]. */
internal fun fillMissingColumnsWithNull(values: ContentValues) {
    // An explicit NULL, unlike an absent key, makes an update write NULL instead of keeping the
    // column's old value.
    for (column in LAUNCHER_OPTIONAL_PROGRAM_COLUMNS) {
        if (!values.containsKey(column)) values.putNull(column)
    }
}

internal const val LAUNCHER_CONTINUE_WATCHING_LIMIT = 12
internal const val LAUNCHER_CHANNEL_LOGO_PX = 320
