/*
 * Decides whether a pending auto-play request can start playback now and, if so, hands one chosen
 * stream to the listener. resolve() reads the request from requestState, waits for the loader,
 * then narrows the streams in uiState through unreleased-episode marking, addon blocking, host
 * filtering, a rate-limiter check and device rules before scoring them and picking a best stream.
 * It then weighs elapsed time, user initiation, probe state and device capability to choose one of
 * three outcomes: start playback, wait and bump resetSignal, or drop the request. The Compose
 * state holders passed in are both read and written here, and they are the only way results reach
 * the UI.
 */
package app.details

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.dns.HiddenChannelRules
import app.playback2.LanguageMatcher
import app.playback2.LanguageUtils
import app.playback2.StreamUtils
import app.ui.details.IntrinsicHelpers
import app.ui.details.findEpisodeTitle
import app.ui.details.isEpisodeNotReleased
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AddonCatalog
import com.zenvaria.tv.data.repository.LastGoodPlaybackPreference
import com.zenvaria.tv.data.repository.PlaybackSourceMemory
import com.zenvaria.tv.data.repository.RecentMarkCache
import com.zenvaria.tv.data.repository.StreamMatchFilter
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Every mutable input and output is an injected Compose state holder, so whoever creates this
 * resolver owns those states and observes the flags it sets.
 */
class PlaybackResolver(
    private val autoPlay: Boolean,
    private val delayer: LoaderHolder,
    private val repository: DetailsViewModel,
    private val listener: PlaybackListener,
    private val mediaType: MediaType,
    private val mediaId: Int,
    private val requestState: MutableState<PendingAutoPlayRequest?>,
    private val uiState: MutableState<ChannelEntry>,
    private val streamsState: MutableState<Boolean>,
    private val subtitleState: MutableState<LastGoodPlaybackPreference?>,
    private val clock: MutableLongState,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val retryState: MutableState<Boolean>,
    private val cancelState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
    private val resetSignal: MutableIntState,
) {
    suspend fun resolve() {
        // The captured reference is compared by identity after the suspending load, so a request
        // replaced while waiting is not acted on.
        val pending = this.requestState.value ?: return
        if (!this.autoPlay) {
            return
        }
        // The device profile feeds both stream scoring and the hardware 4K check passed to
        // shouldAutoSelect.
        val deviceProfile = this.delayer.getLoader()
        // The request may have been replaced or cleared while loading.
        if (this.requestState.value !== pending) {
            return
        }

        val rawStreams = this.uiState.value.streams
        // The unreleased-episode check is made for the pending season and episode, not for
        // whatever episode the UI shows.
        val isZombieRaw = isEpisodeNotReleased(
            this.mediaType,
            this.streamsState,
            this.uiState,
            this.mediaId,
            pending.season,
            pending.episode,
        )
        val markedStreams = StreamMatchFilter.markUnreleasedEpisodes(isZombieRaw, rawStreams)
        // Each later filter works on the previous result: marked streams, then addon blocking,
        // then removal of hosts the repository reports as temporarily bad.
        val unblockedStreams = StreamSelector.filterStreamsByAddon(
            markedStreams,
            this.uiState.value.blockedAddons,
        )
        val filteredByHost = StreamSelector.filterPreferred(
            unblockedStreams,
            this.repository::isPlaybackHostTemporarilyBad,
        )
                val limiter = this.repository.sourceRateLimiter
                // Skip streams whose source key is flagged in the limiter.
                val hostSafeStreams = filteredByHost.filter { stream ->
                    var blocked = false
                    // The limiter is consulted only while it has a pending write; a stream with no
                    // source key is never blocked, and the map is read under the limiter's lock.
                    if (limiter.pendingWrite) {
                        val sk = PlaybackSourceMemory.streamKey(stream)
                        if (sk != null) {
                            synchronized(limiter.lock) {
                                blocked = limiter.activeItems[sk]?.checked == true
                            }
                        }
                    }
                    !blocked
                }
        // If the limiter would remove every stream, the unlimited list is used instead, so this
        // step alone never empties the candidates.
        val hostFiltered = hostSafeStreams.ifEmpty { filteredByHost }

        val qualityRank = LanguageUtils.qualityRank(this.uiState.value.preferredQuality)
        val matcher = LanguageUtils.diacriticPattern
        val resolvedLanguage = LanguageUtils.resolveLanguage(
            this.uiState.value.preferredLanguage,
            this.uiState.value.item?.originalLanguage(),
        )
        val lastGood = this.subtitleState.value
        val autoPlayOn = this.uiState.value.autoPlayOn
        val itemForLang = this.uiState.value.item

        val preferredFn = lastGood?.let { StreamFilter(it, 0) }
        // A preference whose isManual is null counts as not manual.
        val isManual = lastGood != null && lastGood.isManual == true

        val devicePassed = HiddenChannelRules.filterStreams(hostFiltered)
        val scored = StreamSelector.scoreStreams(
            devicePassed,
            qualityRank,
            resolvedLanguage,
            autoPlayOn,
            deviceProfile,
            itemForLang?.originalLanguage(),
        )
        // The selection supplies the best stream plus the head list, candidates and affinity used
        // later for probing and metrics.
        val selection = StreamSelector.pickBestStream(scored, resolvedLanguage, preferredFn, isManual)
        val bestStream = selection.stream

        val isUserInitiated = this.uiState.value.manualStart || this.uiState.value.fromDetails || this.uiState.value.resuming
        // Time is measured from the later of the request time and the clock state; for example,
        // requested at 10000, clock at 12000 and now 13500 gives 1500 ms.
        val waitedMs = SystemClock.elapsedRealtime() - maxOf(pending.requestedAtMs, this.clock.longValue)
        // This is true when a last-good preference exists and no host-filtered stream matches it,
        // including when that list is empty.
        val isAffinityMismatch = lastGood != null && (
            filteredByHost.isEmpty() ||
                filteredByHost.none { source ->
                    AddonCatalog.matchesSource(lastGood, source)
                }
            )
        // The final argument is true only on a device that is not constrained and reports hardware
        // HEVC or AVC 4K decoding.
        val shouldBypassBuffer = StreamSelector.shouldAutoSelect(
            this.uiState.value.resuming,
            isUserInitiated,
            bestStream,
            waitedMs,
            this.uiState.value.autoPlayOn,
            qualityRank,
            resolvedLanguage,
            itemForLang?.originalLanguage(),
            isAffinityMismatch,
            lastGood != null && bestStream != null && AddonCatalog.matchesSource(lastGood, bestStream),
            lastGood != null && lastGood.isManual == true,
            3000L,
            !deviceProfile.isConstrainedDevice() && (deviceProfile.hardwareHevc4k || deviceProfile.hardwareAvc4k),
        )
        // Heavy sources (4K or HEVC/remux/Dolby Vision) get a short grace period before starting.
        val kotlinEarlyReject = if (shouldBypassBuffer) {
            true
        } else if (this.uiState.value.autoPlayOn && isUserInitiated && bestStream != null) {
            // Nullable fields are joined as text and lowercased with Locale.US, so keyword
            // matching does not depend on the device locale.
            val lowerText = listOf(bestStream.title(), bestStream.url(), bestStream.source(), bestStream.infoHash(), bestStream.meta()?.description()).joinToString(" ").lowercase(Locale.US)
            // Resolution rank 4 or above, or any of the listed keywords, counts as heavy only
            // while waitedMs is under 5500; for example, an x265 title at 2000 ms gives true, and
            // at 6000 ms gives false.
            val resolution = LanguageMatcher.resolveWithAddonData(bestStream, "none", null)
            (resolution.rank >= 4 || listOf("hevc", "h265", "x265", "remux", "dolby vision", " dovi", " dv ").any(lowerText::contains)) && waitedMs < 5500L
        } else {
            false
        }

        // At most three head candidates are probed, and only those passing the language filter and
        // canProbeSource, when the repository reports spare capacity.
        val sourcesToProbe = if (this.repository.hasProbeCapacity()) {
            val headList = selection.head
            val origLangForBudget = itemForLang?.originalLanguage()
            headList.asSequence()
                .filter(StreamLanguageFunction(resolvedLanguage, 1, origLangForBudget))
                .filter { this.repository.canProbeSource(it) }
                .take(3)
                .toList()
        } else {
            emptyList()
        }
        val probeDisabled = this.repository.isRecentlyProbed(
            bestStream,
            sourcesToProbe,
            !kotlinEarlyReject,
            pending.season,
            pending.episode,
        )
        // Playback starts only with a best stream, probing not disabled, and either no early
        // reject or a finished probe cooldown.
        val isFullAuto = !kotlinEarlyReject || this.repository.isProbeCooldownOver()
        val isUnverified = bestStream != null && !probeDisabled && isFullAuto

        if (isUnverified) {
            this.loadingState.value = false
            this.errorState.value = false
            this.retryState.value = false
            // The stream handed on is the copy returned by clearUnreleasedFlag, not the scored
            // original.
            val strictDecision = StreamMatchFilter.clearUnreleasedFlag(bestStream)
            val pRecord = this.repository.getProbeStats()
            val sourcePreview = strictDecision.source().take(28)
            val titlePreview = strictDecision.title().take(8)
            val aff = this.uiState.value.autoPlayOn
            val oLang = itemForLang?.originalLanguage()
            val ranked = StreamSelector.scoreStreams(hostFiltered, qualityRank, resolvedLanguage, aff, deviceProfile, oLang)
            val topSamples = ranked.take(5).joinToString(" > ", transform = StreamLanguageFunction(resolvedLanguage, 0, oLang))
            val prefQualityVal = this.uiState.value.preferredQuality
            val scoredCounts = ranked.size
            val hostFilteredCount = hostFiltered.size
            RecentMarkCache.markRecent(strictDecision)
            // Any failure while building decision metrics is swallowed, so metrics can never stop
            // onResolved from running.
            try {
                val tag = if (this.mediaType == MediaType.TV) "series" else "movie"
                val alts = selection.candidates
                val sPos = pending.startPositionMs
                // A null start position counts as 0, so only a positive position marks the
                // decision as resuming.
                val isResuming = (sPos ?: 0L) > 0L
                val hp = selection.affinity
                val st = this.repository.getProbeStats()
                val pMetrics = app.sync3.ProbeStats(st.probes, st.read, st.rejected, st.holdMs)
                val mSummary = StreamUtils.buildStreamDetails(strictDecision, resolvedLanguage, itemForLang?.originalLanguage())
                val tNow = SystemClock.elapsedRealtime()
                val decision = app.sync3.StreamDecision(tag, this.mediaId, pending.season, pending.episode, "details", waitedMs, isUserInitiated, alts, isResuming, hp, resolvedLanguage, prefQualityVal, mSummary, tNow, pMetrics)
                app.sync3.StreamMetricsTracker.pendingOpening = decision
            } catch (_: Throwable) {}
            // Blank file names, servers and URLs become null, the year is the first four
            // characters of the release date or null, and the episode identity is passed only when
            // it matches the pending season and episode.
            this.listener.onResolved(
                this.mediaType,
                this.mediaId,
                pending.season,
                pending.episode,
                this.uiState.value.title,
                strictDecision.fileName()?.takeIf { it.isNotBlank() },
                strictDecision.server()?.takeIf { it.isNotBlank() },
                strictDecision.url()?.takeIf { it.isNotBlank() },
                pending.startPositionMs,
                itemForLang?.imdbId(),
                itemForLang?.tvdbId(),
                itemForLang?.releaseDate()?.take(4)?.toIntOrNull(),
                itemForLang?.posterPath(),
                this.uiState.value.episodeIdentity?.takeIf { episode -> episode.season() == pending.season && episode.episodeNumber() == pending.episode },
                strictDecision,
                this.uiState.value.sourceKey,
                itemForLang?.let { media -> media.originalTitle() ?: media.title() },
                findEpisodeTitle(this.mediaType, this.repository, this.uiState, pending.season, pending.episode),
            )
            this.repository.onDownloadCompleted(strictDecision)
            // Clearing the request makes any later resolve() return at once; the cancel and
            // pending states are reset alongside it.
            this.requestState.value = null
            this.cancelState.value = null
            this.pendingState.value = null
        } else if (probeDisabled || !isFullAuto) {
            // Not ready to start yet: wait briefly and signal a retry.
            delay(120L)
            // This waits 120 ms and then passes resetSignal and 1 to IntrinsicHelpers.addToValue.
            IntrinsicHelpers.addToValue(this.resetSignal, 1)
        } else if (!this.uiState.value.manualStart) {
            if (unblockedStreams.isEmpty() && this.uiState.value.streams.isEmpty()) {
                this.loadingState.value = true
                this.requestState.value = null
            } else {
                this.loadingState.value = true
                this.requestState.value = null
            }
        }
    }
}
