/*
 * Handles a confirmation that playback started for a channel key, but only while that key is still
 * the current channel. It first records the confirmation in the playback session. When a confirmed
 * id can be established, it updates the audio-only flag, the last-channel history, the
 * recent-channel set and the channel number. It then rebuilds the persisted channel store and
 * saves it. All of this state lives in the MutableState holders passed in, so the step order
 * matters. previousChannelKey limits the bookkeeping to once per key. lastSourceKey is copied from
 * sourceHint before it is read as the store's group.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.functions.StringHelpers
import app.presentation.LiveTvSessionPresentation
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.ProgramInfoProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveTvConfirmPlaybackFunction(
    private val playbackSession: LiveTvSessionPresentation,
    private val historyTracker: LiveTvSourceRecoveryCoordinator,
    private val channelsByKey: Map<String, EnrichedChannel>,
    private val fallbackKeys: Map<String, String>,
    private val viewModel: TvViewModel,
    private val currentChannel: EnrichedChannel?,
    private val channels: List<EnrichedChannel>,
    private val channelNumbers: Map<String, Int>,
    private val recentChannels: MutableState<Set<String>>,
    private val currentChannelKey: MutableState<String?>,
    private val playbackClock: MutableLongState,
    private val playbackInfoState: MutableState<ProgramInfoProfile?>,
    private val audioOnlyState: MutableState<Boolean>,
    private val previousChannelKey: MutableState<String?>,
    private val streamTitle: MutableState<String?>,
    private val streamSubtitle: MutableState<String?>,
    private val streamId: MutableState<String?>,
    private val channelHistory: LiveTvLastChannelHistory,
    private val sourceHint: MutableState<String?>,
    private val lastSourceKey: MutableState<String?>,
    private val indexOffset: Int,
    private val fallbackIndex: MutableState<Int?>,
    private val channelNumberState: MutableState<Int?>,
    private val sourcePreference: MutableState<String?>
) : Function2<String, LiveTvPlaybackConfirmation, Unit> {
    override fun invoke(channelKey: String, mode: LiveTvPlaybackConfirmation) {
        // Confirmations for a key that is no longer current are ignored entirely.
        if (currentChannelKey.value == channelKey) {
            playbackSession.applyAction(ConfirmedId(playbackClock.longValue, channelKey))
            val sessionState = (playbackSession.first as MutableState<*>).value as PlaybackSession
            // With program info present, the key itself counts as confirmed unless it is blank.
            // Otherwise the session must report a confirmed, non-blank physical id equal to the
            // key.
            val confirmedId = if (playbackInfoState.value != null) {
                if (!channelKey.isBlank()) {
                    channelKey
                } else null
            } else {
                var physicalId = sessionState.physicalId
                if (physicalId == null || !sessionState.confirmed || physicalId.isBlank()) {
                    physicalId = null
                }
                if (physicalId == null || physicalId != channelKey) {
                    physicalId = null
                }
                physicalId
            }
            // A null confirmedId leaves every holder and the store untouched.
            if (confirmedId != null) {
                updateBooleanState(audioOnlyState, mode == LiveTvPlaybackConfirmation.AUDIO_ONLY)
                if (mode == LiveTvPlaybackConfirmation.AUDIO_ONLY) {
                    historyTracker.setRetryAt(playbackClock.longValue, SystemClock.elapsedRealtime(), channelKey)
                }
                // The audio-only flag and retry time above update on every confirmation.
                // Everything below runs once per key, until previousChannelKey holds a different
                // key.
                if (previousChannelKey.value == channelKey) return
                val titleValue = streamTitle.value
                val subtitleValue = streamSubtitle.value
                val streamIdValue = streamId.value
                // A key that has a channel number is used as-is. Otherwise resolvePreferredId maps
                // it through the lookup maps.
                val chNumStr: String? = if (channelNumbers.containsKey(channelKey)) channelKey else null
                // The candidates run from the stream title first to the raw channelKey last.
                val result = firstNonBlank(
                    titleValue,
                    subtitleValue,
                    streamIdValue,
                    chNumStr ?: resolvePreferredId(channelKey, channelsByKey, fallbackKeys),
                    channelKey
                )
                val currentSource = currentChannel?.source
                // This is true only for a first video frame that arrives without program info.
                val videoWithoutInfo = mode == LiveTvPlaybackConfirmation.VIDEO_FRAME && playbackInfoState.value == null
                viewModel.iptvRepository
                    .recordChannelPlayback(currentSource, videoWithoutInfo)
                var channel = currentChannel
                // The channel is looked up by key first, then by the first channel whose source id
                // matches, and finally falls back to currentChannel.
                channel = channelsByKey[result] ?: channels.firstOrNull { it.source.id == result } ?: channel
                if (channel != null) {
                    val entry = ChannelEntry(result, channel, sourceHint.value)
                    // The same channel replaces the current entry, another one shifts it to previous.
                    if (channelHistory.current?.channelKey == result) {
                        channelHistory.current = entry
                    } else {
                        channelHistory.previous = channelHistory.current
                        channelHistory.current = entry
                    }
                }
                previousChannelKey.value = channelKey
                streamId.value = result
                lastSourceKey.value = sourceHint.value
                // The stored number is the mapped index plus indexOffset. For example, an index of
                // 4 with an offset of 1 gives 5. Unmapped results use fallbackIndex.
                channelNumberState.value = if (channelNumbers.get(result) != null) {
                    channelNumbers.get(result)!! + indexOffset
                } else fallbackIndex.value
                streamSubtitle.value = null
                // Removing and re-adding the key moves it to the end of the insertion order.
                // Trimming from the front then keeps the 40 most recent keys: adding a new key to
                // a full set of 40 drops the oldest one.
                val recentSet = LinkedHashSet(recentChannels.value)
                recentSet.remove(result)
                recentSet.add(result)
                while (recentSet.size > 40) {
                    recentSet.remove(recentSet.first())
                }
                recentChannels.value = recentSet
                val lastSource = lastSourceKey.value
                val qualityValue = if (mode == LiveTvPlaybackConfirmation.AUDIO_ONLY) "real_audio" else "first_frame"
                val currentPreference = sourcePreference.value
                // When the preference is "all" and the last source is not "all", a non-blank
                // result from ug.l_2.l1 on confirmedId replaces "all". Any other preference is
                // used directly, even null.
                var finalQuality: String? = "all"
                if (currentPreference == "all") {
                    if (lastSource != "all") {
                        val strippedKey = ug.l_2.l1(confirmedId, ':', "")
                        if (!strippedKey.isBlank()) {
                            finalQuality = strippedKey
                        }
                    }
                } else {
                    finalQuality = sourcePreference.value
                }
                val currentStore = viewModel.uiState.value.store
                var primaryKey = currentStore.currentChannelId()
                // A non-blank result from StringHelpers.trimText replaces the stored current
                // channel id as primaryKey.
                val resolvedKey = StringHelpers.trimText(primaryKey, "currentValue", confirmedId)
                if (!resolvedKey.isBlank()) {
                    primaryKey = resolvedKey
                }
                // A blank or null last source falls back to the store's directGroup.
                val trimmedSecondary = (lastSource ?: "").trim()
                val secondaryKey = if (trimmedSecondary.isBlank()) {
                    currentStore.directGroup()
                } else trimmedSecondary
                // A null or blank category falls back to the store's defaultCategory.
                val trimmedCategory = (finalQuality ?: "").trim()
                val categoryKey = if (trimmedCategory.isBlank()) {
                    currentStore.defaultCategory()
                } else trimmedCategory
                val fallbackSourceKey = "GUIDE".trim()
                val finalSourceKey = if (fallbackSourceKey.isBlank()) {
                    val recentSections = currentStore.recentSections()
                    if (!recentSections.isBlank()) recentSections else "GUIDE"
                } else fallbackSourceKey
                if (!primaryKey.isBlank()) {
                    primaryKey == currentStore.currentChannelId()
                }
                // The primary key moves to the end without duplicates, and the list is capped at
                // the last 40 ids.
                var selectedGroup: List<String> = currentStore.candidates()
                if (!primaryKey.isBlank()) {
                    selectedGroup = (selectedGroup.filter { it != primaryKey } + primaryKey).takeLast(40)
                }

                var entries: List<String> = emptyList()
                // A failed history load is treated as an empty list rather than aborting the
                // update.
                val trySafeEntries = kotlin.runCatching { currentStore.load2Entries() }
                val loadedEntries = trySafeEntries.getOrNull()
                if (loadedEntries != null) {
                    entries = loadedEntries
                }

                if (!primaryKey.isBlank()) {
                    entries = (entries.filter { it != primaryKey } + primaryKey).takeLast(40)
                }

                val currentTime = System.currentTimeMillis()
                // qualityValue is always one of the two accepted values set above, so
                // confirmationMode follows the confirmation mode.
                val finalQualityKey = (if (qualityValue != "first_frame" && qualityValue != "real_audio") {
                    null
                } else qualityValue) ?: kotlin.run {
                    val q = currentStore.load5()
                    if (q.isBlank()) "first_frame" else q
                }
                val updatedStore = currentStore.copy(
                    lastChannelId = primaryKey,
                    lastGroup = secondaryKey,
                    lastCategory = categoryKey,
                    lastSection = finalSourceKey,
                    updatedAt = currentTime,
                    recentChannelIds = selectedGroup,
                    historyIds = entries,
                    confirmationMode = finalQualityKey
                )
                // The state is published, synced, saved and the guide timer restarted only when
                // the copied store differs from the current one.
                if (updatedStore != currentStore) {
                    viewModel.uiState.value = viewModel.uiState.value.copy(store = updatedStore)
                    // The sync runs on the default dispatcher concurrently, while the save and
                    // timer restart continue on the calling thread.
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        syncLiveTv(this@LiveTvConfirmPlaybackFunction.viewModel)
                    }
                    viewModel.iptvRepository.saveChannelStore(updatedStore, viewModel.uiState.value.config, 0L)
                    viewModel.restartGuideTimer()
                }
                val finalPrimary = lastSourceKey.value
                val finalSecondary = sourcePreference.value
                mode.name
            }
        }
    }
}
