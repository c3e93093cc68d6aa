/*
 * Turns a pick from the football guide's channel list into a channel launch. The stored reference
 * in channelIdState is validated and matched against the picked option's id. On a match, an
 * opening request is published to selectedChannel and a ChannelTuneJob is started; otherwise a
 * short toast says the reference expired. Slot 0 of the shared jobs array holds the running tune
 * job, so each launch cancels the previous one. Most constructor values are only forwarded
 * unchanged to ChannelTuneJob.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.sync.TvViewModel
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.StreamCacheUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements the function type over FootballGuideChannelOption, so an instance can be handed over
 * wherever a selection callback of that type is expected; it keeps no state beyond the references
 * it receives.
 */
class ChannelSelectHandler(val context: Context, val jobs: Array<Job?>, val scope: CoroutineScope, val selectedChannel: MutableState<Any?>, val channelIdState: MutableState<Any?>, val repository: TvViewModel, val pendingIds: Set<Any?>, val dispatcher: CoroutineDispatcher, val cache: LiveTvCache, val loadingFlow: q0.u0_2<Any?>, val api: EnrichedChannel, val pageMap: Map<Any?, Any?>, val cacheMap: Map<Any?, Any?>, val orderedEntries: LinkedHashMap<Any?, Any?>, val epgFlow: MutableState<Any?>, val timestamps: LongArray, val timerFlow: MutableLongState, val favoritesFlow: MutableState<Any?>, val historyFlow: MutableState<Any?>, val progressFlow: MutableState<Any?>, val listeners: Array<Function3<Any?, Any?, Any?, Any?>>, val sourceUrl: String, val queueFlow: q0.u0_2<Any?>, val retryFlow: q0.u0_2<Any?>, val errorFlow: q0.u0_2<Any?>, val countFlow: MutableLongState, val titleFlow: MutableState<Any?>, val bufferFlow: q0.u0_2<Any?>, val resultFlow: q0.u0_2<Any?>, val subtitleFlow: MutableState<Any?>, val audioFlow: MutableState<Any?>, val speedFlow: MutableState<Any?>, val volumeFlow: MutableState<Any?>, val muteFlow: MutableState<Any?>, val fullscreenFlow: MutableState<Any?>, val seekFlow: MutableState<Any?>, val playFlow: MutableState<Any?>, val startFlow: MutableState<Any?>, val stopFlow: MutableState<Any?>, val onSelect: Function1<Any?, Any?>, val lastFlow: MutableState<Any?>, val headers: Map<Any?, Any?>, val retryCount: Int, val positionFlow: MutableState<Any?>, val durationFlow: MutableState<Any?>, val nextFlow: MutableState<Any?>, val previousFlow: MutableState<Any?>, val hintFlow: MutableState<Any?>, val tickFlow: MutableLongState, val statusFlow: MutableIntState, val labelFlow: MutableState<Any?>, val iconFlow: MutableState<Any?>, val bannerFlow: q0.u0_2<Any?>, val pageSize: Int, val maxItems: Int, val onError: Function1<Any?, Any?>, val items: List<Any?>, val windowSize: Int, val lockFlow: MutableState<Any?>, val focusFlow: MutableIntState, val scheduler: FocusRequester, val policy: CategoryTree, val isLive: Boolean, val channelName: String, val options: PlaybackController2, val seenIds: Set<Any?>, val failedIds: Set<Any?>, val loadFlow: MutableState<Any?>, val saveFlow: MutableState<Any?>, val backupJobs: Array<Job?>, val resumeFlow: MutableState<Any?>, val pauseFlow: MutableState<Any?>, val syncFlow: MutableState<Any?>, val refreshFlow: MutableState<Any?>, val groupKey: String, val rankFlow: MutableState<Any?>, val sortFlow: MutableState<Any?>, val hasNext: Boolean, val subtitleConfig: StreamQuality, val autoPlay: Boolean, val trackConfig: StreamHealthStore, val muted: Boolean, val renderer: ChannelHealthStore, val historyRef: q0.u0_2<Any?>, val finishFlow: MutableState<Any?>) : (FootballGuideChannelOption) -> Unit {

        override fun invoke(channelTarget: FootballGuideChannelOption) {
            val selectedChannel: MutableState<Any?> = this.selectedChannel
            // A non-null selectedChannel means an opening request is already in place, so the call
            // does nothing until something else clears that value.
            if ((selectedChannel.value as FootballGuideOpeningRequest?) == null) {
                val channelId: String = channelTarget.channelId
                val storedChannelId: String? = this.channelIdState.value as String?
                if (storedChannelId != null) {
                    // A null result from validateChannelId is treated like a mismatch:
                    // launchChannel ends up null and the expiry toast is shown.
                    val validatedId: String? = StreamCacheUtils.validateChannelId(storedChannelId)
                    var launchChannel: String?
                    if (validatedId != null) {
                        // The picked id is trimmed before matching, so surrounding whitespace
                        // alone cannot cause a mismatch.
                        launchChannel = channelId.trim()
                        if (StreamCacheUtils.matchesChannel(validatedId, launchChannel)) {
                            // A stremio-tv- reference is joined with a stremio: channel id
                            if (validatedId.startsWith("stremio-tv-", false) && launchChannel.startsWith("stremio:", false)) {
                                // For example, a validated id stremio-tv-abc and a picked id
                                // stremio:xyz give stremio-tv-abc:stremio:xyz; any other matching
                                // pair launches with the trimmed picked id alone.
                                launchChannel = "$validatedId:$launchChannel"
                            }
                        } else {
                            launchChannel = null
                        }
                    } else {
                        launchChannel = null
                    }
                    if (launchChannel == null) {
                        // Duration 0 is Toast.LENGTH_SHORT. Nothing else changes here, and
                        // selectedChannel stays null, so another pick can be tried right away.
                        Toast.makeText(this.context.applicationContext, "A referência deste canal expirou. Abra o guia novamente.", 0).show()
                    } else {
                        // Uptime in milliseconds, not wall-clock time; the same value goes into
                        // both the request and ChannelTuneJob, so they carry one shared launch
                        // timestamp.
                        val requestedAtElapsedMs: Long = SystemClock.uptimeMillis()
                        val name: String = channelTarget.name
                        // A blank option name falls back to a fixed generic label for the selected
                        // channel.
                        val displayName: String = if (name.isBlank()) "Canal selecionado" else name
                        // Published before the job starts, so any pick arriving in the meantime
                        // hits the null check above and is ignored.
                        selectedChannel.value = FootballGuideOpeningRequest(requestedAtElapsedMs, displayName, launchChannel)
                        val jobs: Array<Job?> = this.jobs
                        // Only slot 0 is read or written here; the whole array is also handed to
                        // the new job, which can therefore see and replace that slot.
                        val previousJob: Job? = jobs[0]
                        if (previousJob != null) {
                            previousJob.cancel(null)
                        }
                        // The raw storedChannelId is passed, not the validated one, alongside the
                        // final launchChannel and the option that was picked.
                        jobs[0] = scope.launch(block = ChannelTuneJob(repository, storedChannelId, launchChannel, channelTarget, pendingIds, jobs, requestedAtElapsedMs, context, dispatcher, cache, loadingFlow, selectedChannel, api, pageMap, cacheMap, orderedEntries, epgFlow, timestamps, timerFlow, favoritesFlow, historyFlow, progressFlow, listeners, sourceUrl, queueFlow, retryFlow, errorFlow, countFlow, titleFlow, bufferFlow, resultFlow, subtitleFlow, audioFlow, speedFlow, volumeFlow, muteFlow, fullscreenFlow, seekFlow, playFlow, startFlow, stopFlow, onSelect, lastFlow, headers, retryCount, positionFlow, durationFlow, nextFlow, previousFlow, hintFlow, tickFlow, statusFlow, labelFlow, iconFlow, bannerFlow, pageSize, maxItems, onError, items, windowSize, lockFlow, focusFlow, scheduler, policy, isLive, channelName, options, seenIds, failedIds, loadFlow, saveFlow, backupJobs, scope, resumeFlow, pauseFlow, syncFlow, refreshFlow, groupKey, rankFlow, sortFlow, hasNext, subtitleConfig, autoPlay, trackConfig, muted, renderer, historyRef, finishFlow, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
    }
