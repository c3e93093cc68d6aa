/*
 * Packs many unrelated two-argument callbacks into one callable class, where kind picks the branch
 * that runs. Each branch casts target, source and the two call arguments to the types it expects,
 * then either returns a computed value or runs a side effect and returns Unit. Branches cover
 * building live stream URLs, updating cached ratings, saving addon sources, starting a Nuvio
 * stream lookup, reporting update download progress, login, navigation and rendering several
 * composables. The two secondary constructors only set kind or reorder parameters, and the shared
 * fields are never changed after construction.
 */
package com.zenvaria.tv.data.repository

import android.os.Handler
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ProfileCapabilities
import app.sync3.ProbeConfig
import app.sync3.UpdateComposables
import app.core.PlaybackFlags
import app.details.DetailsViewModel
import dialogs.ModeDialogs
import app.holder.MixedHolder
import app.home.HomeViewModel
import home.drawCaption
import kotlinx.coroutines.launch
import app.livetv.CollectionUtils
import app.livetv.EnrichedChannel
import app.livetv.KeywordSets
import app.livetv.LiveTvChannelRow
import app.livetv.LiveTvChannelWindow
import app.livetv.PlaybackController2
import app.livetv.ScreenSection
import livetv.bindPlayer
import app.login.AuthViewModel
import app.login.LoginUiState
import app.login.RefreshJob
import app.navigation.NavBuilderAction
import navigation.NavRoutes
import playback.NowPlayingBanner
import app.playback3.SourcePresentation
import settings.SectionWithTitle
import app.settings.SettingsViewModel
import app.skin.SkinDefaults
import app.skin.SkinTokens
import app.startup.MemoryPressureTrimmer
import streams.getStreamExtension
import app.sync.SaveSetting
import app.sync.TvViewModel
import app.update.AppUpdate
import app.update.DownloadingState
import app.update.UpdateStateManager

/** Two-argument callback whose behaviour is selected by [kind]. */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
    val source: Any?,
) : (Any?, Any?) -> Any {

    /**
     * Always builds the kind-2 source persister; the Long parameter is ignored.
     */
    constructor(repository: StreamRepository, addon: Addon, unused: Long) : this(repository, 2, addon)

    /**
     * Takes source before kind; the Int parameter is ignored.
     */
    constructor(target: Any?, source: Any?, unused: Int, kind: Int) : this(target, kind, source)

    /**
     * A wrong argument type for the chosen kind fails with ClassCastException at the cast.
     */
    override operator fun invoke(firstArg: Any?, secondArg: Any?): Any {
        when (kind) {
            0 -> {
                val streamId = firstArg as String
                val ext = secondArg as String?
                val cfg = target as XtreamCredentials
                // The extension falls back to the credentials' live output when none is given;
                // "hls" or "m3u8" become m3u8 and anything else, e.g. "mpegts", becomes ts.
                val fmt = getStreamExtension(ext ?: cfg.liveOutput).let { raw ->
                    if (raw == "hls" || raw == "m3u8") "m3u8" else "ts"
                }
                val parsedId = streamId.toIntOrNull()
                val sourceEntry = source as IptvPlaylistEntry
                // The descriptor route needs a numeric stream id, so "abc" takes the plain path,
                // e.g. baseUrl/live/user/pass/abc.ts.
                return if ((sourceEntry.isDescriptorRequired()) && parsedId != null) {
                    buildLiveRouteUrl(
                        sourceEntry.id,
                        parsedId,
                        fmt
                    )
                } else {
                    "${cfg.baseUrl}/live/${cfg.username}/${cfg.password}/$streamId.${fmt}"
                }
            }
            1 -> {
                val entry = secondArg as CacheEntry<Any?>
                val item = entry.data as MediaItem
                // The rating result's imdbId wins; the item's displayId is used only when that is
                // null.
                val resolvedImdbId = (source as RatingResult).imdbId ?: item.displayId()
                return entry.withData(item.copy(rating = target as String, imdbId = resolvedImdbId))
            }
            2 -> {
                // firstArg is the addon id and secondArg the source id being saved for the bound
                // addon.
                com.zenvaria.tv.data.repository.StreamRepository.persistSource(
                    outer = target as StreamRepository,
                    addon = source as Addon,
                    addonId = firstArg as String,
                    sourceId = secondArg as String,
                )
                return Unit
            }
            3 -> {
                val repo = target as StreamRepository
                val lookup = source as MovieRuntimeRequest
                val callback = firstArg as Addon
                val onStarted = secondArg as (Any?) -> Any?
                val sourceId = repo.resolveNuvioSource()
                // A one-element list, so the any() check below only tests the passed addon.
                val delegate = listOf(callback)
                val identity = lookup.identity
                    ?: return ah.w_2(4, StreamResult())
                // Takes the first positive TMDB id, lookup before identity: lookup 0 and identity
                // 550 gives 550; neither positive returns the empty StreamResult.
                val tmdbId = lookup.tmdbId?.takeIf { id -> id > 0 }
                    ?: identity.tmdbId?.takeIf { id -> id > 0 }
                    ?: return ah.w_2(4, StreamResult())
                // A token exists only when the fallback flag is true and the label is not blank;
                // it is sent as "Bearer <label>".
                val token = if (!(ProbeConfig.fallbackHandler.value as Boolean) || ProbeConfig.label.isBlank()) null else ProbeConfig.label
                val authorization = token?.let { "Bearer $it" }
                if (authorization == null) {
                    return ah.w_2(4, StreamResult())
                }
                // Without a Nuvio server addon the lookup ends with the same empty StreamResult as
                // the other early exits.
                return if (delegate.any { addon ->
                        NuvioServerSource.isNuvioServer(addon)
                    }) {
                    ah.w_2(TimedStartJob(onStarted, sourceId, authorization, tmdbId, identity, lookup, null))
                } else {
                    ah.w_2(4, StreamResult())
                }
            }
            4 -> {
                val target = target as DetailsViewModel
                // Streams are cleared before the callback runs, so it starts from an empty list.
                target.clearStreams()
                (source as (Any?, Any?) -> Any?).invoke(firstArg as MediaType, secondArg as Int)
                return Unit
            }
            5 -> {
                drawCaption(target as String, source as Modifier, firstArg as Composer, updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val done = firstArg as Long
                val total = secondArg as Long?
                val value = if (total != null && total > 0) {
                    (done.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                } else {
                    null
                }
                val target2 = target as HomeViewModel
                target2.cacheStore3.setState(DownloadingState(value, source as AppUpdate))
                return Unit
            }
            7 -> {
                val target = target as AuthViewModel
                val login = firstArg as String
                val password = secondArg as String
                // With a sync retry offered, the credentials are ignored and a refresh starts only
                // if no login job is active; otherwise a normal login runs.
                if (((source as State<*>).value as LoginUiState).syncRetryAvailable) {
                    if (target.loginJob?.isActive != true) {
                        target.loginJob = target.viewModelScope.launch(block = RefreshJob(target, null))
                        return Unit
                    }
                } else {
                    target.login(login, password)
                }
                return Unit
            }
            8 -> {
                SectionWithTitle(target as String, source as y0.d_2, firstArg as Composer, updateChangedFlags(55))
                return Unit
            }
            9 -> {
                val done = firstArg as Long
                val total = secondArg as Long?
                val value = if (total != null && total > 0) {
                    (done.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                } else {
                    null
                }
                val target2 = target as SettingsViewModel
                target2.updateStatusManager.setState(DownloadingState(value, source as AppUpdate))
                return Unit
            }
            10 -> {
                ZenvariaApplication.instance
                (target as Handler).post(MemoryPressureTrimmer(source as ZenvariaApplication, firstArg as Long, secondArg as Long))
                return Unit
            }
            11 -> {
                val channel = firstArg as EnrichedChannel
                // The programme argument is accepted but not used.
                val ignoredEpgEntry = secondArg as EpgProgram?
                (target as (Any?) -> Any?).invoke(ScreenSection.CHANNEL_LIST)
                (source as (Any?) -> Any?).invoke(channel)
                return Unit
            }
            12 -> {
                val target = target as TvViewModel
                val groupName = firstArg as String
                val enabled = secondArg as Boolean
                // The setting save runs in the view model scope and does not block this call.
                target.viewModelScope.launch(block = SaveSetting(target, groupName, enabled, null))
                io.sentry.f4.E(source as q0.b1_2, 1)
                return Unit
            }
            13 -> {
                CollectionUtils.showHolderSection(target as MixedHolder, source as y0.d_2, firstArg as Composer, updateChangedFlags(55))
                return Unit
            }
            14 -> {
                bindPlayer(target as PlaybackController2, source as ExoPlayer, firstArg as Composer, updateChangedFlags(9))
                return Unit
            }
            15 -> {
                val index = firstArg as Int
                val channel = secondArg as Channel
                val target2 = target as LiveTvChannelWindow
                // The window row is trusted only if its id matches the channel; otherwise the row
                // is looked up by channel id in the map.
                val rowInWindow = target2.rows.getOrNull(index)?.takeIf { row -> row.id == channel.id }
                val row = rowInWindow ?: (source as LinkedHashMap<String, LiveTvChannelRow>)[channel.id]
                return KeywordSets.buildEntry(
                    channel,
                    (if (target2.offset >= 0) target2.offset else 0) + index + 1,
                    row?.isAdult,
                    row?.presentationOrdinal
                )
            }
            16 -> {
                SkinDefaults.ProvideSkin(target as SkinTokens, source as y0.d_2, firstArg as Composer, updateChangedFlags(49))
                return Unit
            }
            17 -> {
                val target = target as ProfileCapabilities
                val host = source as NavController
                val providerId = firstArg as String
                val gameId = secondArg as String
                // Returns without navigating if the profile cannot open Live TV or either id is
                // blank.
                if (!target.canOpenLiveTv || providerId.isBlank() || gameId.isBlank()) {
                    return Unit
                }
                // Under the lock, the pending callback and game id are taken and cleared and the
                // secondary flag is reset, so a queued callback runs once; it is invoked after the
                // lock is released.
                val pending = synchronized(CollectionUtils.lock) {
                    val callback = CollectionUtils.pendingNavigation
                    CollectionUtils.pendingGameId = null
                    CollectionUtils.pendingNavigation = null
                    PlaybackFlags.setSecondaryActive(false)
                    callback
                }
                pending?.invoke("navigate_football_game")
                // The route carries the provider and game ids.
                host.navigate(NavRoutes.buildRoute(7, null, null, providerId, gameId, false), NavBuilderAction(26))
                return Unit
            }
            18 -> {
                UpdateComposables.showReleaseNotes(target as LayoutWeightElement, source as String, firstArg as Composer, updateChangedFlags(1))
                return Unit
            }
            19 -> {
                ModeDialogs.ModeFooter(target as Modifier, source as y0.d_2, firstArg as Composer, updateChangedFlags(1))
                return Unit
            }
            20 -> {
                val done = firstArg as Long
                val total = secondArg as Long?
                val value = if (total != null && total > 0) {
                    (done.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                } else {
                    null
                }
                val target2 = target as UpdateStateManager
                // Same progress rule as kinds 6 and 9, but written straight to the passed state
                // manager.
                target2.setState(DownloadingState(value, source as AppUpdate))
                return Unit
            }
            else -> {
                // Any kind outside 0..20, including negatives, draws the now-playing banner.
                NowPlayingBanner(target as SourcePresentation, source as Modifier, firstArg as Composer, updateChangedFlags(49))
                return Unit
            }
        }
    }
}
