/*
 * Implements many small one-argument mapping lambdas in a single callable class, where the index
 * given at construction picks which branch of invoke runs on every call. The branches turn media
 * items, categories, catalog configs, subtitles and map entries into keys, ids or flags. Others
 * build a subtitle configuration, configure a keyframe animation, set up a highlight draw, react
 * to a screen entering composition and release a player host. Each branch casts the input to the
 * type it expects, so passing another type throws ClassCastException.
 */
package app.home

import android.net.Uri
import android.os.SystemClock
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.media3.common.C
import androidx.media3.common.MediaItem.SubtitleConfiguration
import app.core.ForegroundState
import app.player.PlayerHost
import app.player.ScreenDisposeResult
import app.player.TextCleaner
import app.player.activeScreenCount
import app.player.subtitleLabel
import app.player.subtitleMimeType
import app.sync3.DeviceApp
import app.sync3.SessionController
import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.RepositoryHelpers

/**
 * caseIndex is fixed at construction; values 0 to 28 pick a branch, and any other value falls
 * through to returning the matched text of a MatchResult.
 */
class ContentMapperLambda(val caseIndex: Int) : (Any?) -> Any? {

    /**
     * The owner argument is not read; this constructor only fixes the index at 27, the TextCleaner
     * match-cleaning branch.
     */
    constructor(owner: TextCleaner) : this(27)

    override fun invoke(value: Any?): Any? {
        // Each index selects one of the small mapping lambdas sharing this class
        return when (caseIndex) {
            0 -> {
                val item = value as MediaItem
                // Builds the item's key from its id and media type joined with "_"; index 5 does
                // the same.
                RepositoryHelpers.mediaKey(item.id, item.mediaType, "_")
            }
            1 -> {
                val scope = value as CacheDrawScope
                // The stroke is 1 dp in pixels, and the insets are fractions of the draw size, so
                // a 200 by 100 area gives insetX 36 and insetY 56.
                val color = Color.White.copy(alpha = 0.28f)
                val strokeWidth = scope.density * 1
                val insetX = scope.size.width * 0.18f
                val insetY = scope.size.height * 0.56f
                scope.onDrawBehind(HighlightDrawer(color, strokeWidth, insetY, insetX))
            }
            2 -> {
                value as MediaItem
                // Indices 2, 17 and 26 only check the argument's type and return Unit.
                Unit
            }
            3 -> (value as Category).id
            4 -> {
                val item = value as MediaItem;
                // Accepts only real entries, rejecting placeholders and ids of zero or below.
                !item.isPlaceholder && item.id > 0
            }
            5 -> {
                val item = value as MediaItem
                RepositoryHelpers.mediaKey(item.id, item.mediaType, "_")
            }
            6 -> (value as MediaItem).isPlaceholder
            7 -> (value as Category).id.startsWith("collection_row_")
            8 -> wf.o_2.H((value as Category).items)
            9 -> {
                val config = value as CatalogConfig
                // True only for enabled configs whose audience is KIDS.
                config.isEnabled && config.audience == AudienceType.KIDS
            }
            10 -> {
                val config = value as CatalogConfig
                MediaDetailsRepository.reservedIds.contains(config.id)
            }
            11 -> (value as CatalogConfig).id
            12 -> wf.o_2.H((value as Category).items)
            13 -> (value as CatalogConfig).id
            14 -> (value as CatalogConfig).id
            15 -> (value as CatalogConfig).id
            16 -> wf.o_2.H((value as Category).items)
            17 -> {
                value as Long
                Unit
            }
            18 -> {
                val app = value as DeviceApp
                (app.name + " " + app.version).trim()
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                with(value as KeyframesSpec.KeyframesSpecConfig<Float>) {
                    // Over 1500 ms the value rises to 1.08, dips to 1.02, peaks at 1.12 at 420 ms,
                    // returns to 1.0 at 620 ms and then holds until the end.
                    durationMillis = 1500
                    1.0f at 0
                    1.08f at 160 using FastOutSlowInEasing
                    1.02f at 280 using FastOutSlowInEasing
                    1.12f at 420 using FastOutSlowInEasing
                    1.0f at 620 using FastOutSlowInEasing
                    1.0f at 1500
                }
                Unit
            }
            20 -> {
                value as DisposableEffectScope
                // Counts one more active screen and marks the app as foreground before the sync
                // check.
                activeScreenCount.intValue = activeScreenCount.intValue + 1
                ForegroundState.setActive(true)
                // runCatching keeps a failure in the sync check or scheduling from escaping the
                // effect.
                runCatching {
                    // Start a sync when none has run within the last minute
                    if (SessionController.isEnabled && !SessionController.isRunning) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val lastRunAt = SessionController.lastRunAt
                        // Long.MIN_VALUE marks that no run has happened yet; otherwise lastRunAt
                        // 100000 and now 130000 give 30000, which is not over 60000, so nothing is
                        // scheduled.
                        if (lastRunAt == Long.MIN_VALUE || elapsedRealtime - lastRunAt > 60000L) {
                            SessionController.schedule(0L)
                        }
                    }
                }
                // Returned as the effect's dispose result.
                ScreenDisposeResult(0)
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val (key, _) = value as Map.Entry<String, *>
                key
            }
            // Keeps external subtitles and drops embedded ones.
            22 -> !(value as Subtitle).isEmbedded
            23 -> {
                val subtitle = value as Subtitle
                var url = subtitle.url.trim()
                // Blank or whitespace-only urls give null, so the subtitle is left without a
                // configuration.
                if (url.isBlank()) {
                    null
                } else {
                    if (url.startsWith("//")) {
                        url = "https:$url"
                    }
                    // Any exception from parsing or building yields null instead of propagating.
                    runCatching {
                        SubtitleConfiguration.Builder(Uri.parse(url))
                            .setLabel(subtitleLabel(subtitle))
                            .setMimeType(subtitleMimeType(url))
                            .setLanguage(subtitle.language)
                            .setSelectionFlags(subtitle.selectionFlags)
                            .setRoleFlags(C.ROLE_FLAG_SUBTITLE)
                            .build()
                    }.getOrNull()
                }
            }
            24 -> {
                val configuration = value as SubtitleConfiguration
                // Falls back to the uri text when no label was set.
                configuration.label ?: configuration.uri.toString()
            }
            25 -> {
                val host = value as PlayerHost
                // Detaches the player, clears the shown cues and turns full viewport off, in that
                // order.
                host.playerView.player = null
                host.subtitleView?.setCues(emptyList())
                host.setFullViewportEnabled(false)
                Unit
            }
            26 -> {
                value as Boolean
                Unit
            }
            // TextCleaner cleans the matched text here, while the else branch returns the match
            // unchanged.
            27 -> TextCleaner.cleanMatch((value as MatchResult).value)
            28 -> !(value as String).isBlank()
            else -> (value as MatchResult).value
        }
    }
}
