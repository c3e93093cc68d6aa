/*
 * Adapts a four-argument callback into a call to renderLiveTvScreenContent. The constructor
 * captures the screen's context, data maps, mutable state holders, coroutine scope, jobs and
 * flags. Each invoke casts its untyped arguments and forwards them together with every captured
 * value. Because the same holders are passed on each call, state the callee writes into them
 * persists between invocations.
 */
package app.livetv

import android.content.Context
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Implementing Function4 lets an instance stand wherever a four-argument function returning Unit
 * is expected; the properties are fixed at construction and invoke only reads them.
 */
internal class ChannelPlayRequest(val generation: Int, val width: Int, val height: Int, val total: Int, val context: Context, val httpClient: FocusRequester, val selectedCategory: String, val sourceTag: String, val ownerTag: String, val orderedChannels: LinkedHashMap<Any?, Any?>, val items: List<Any?>, val channelIndex: kotlin.collections.Map<Any?, Any?>, val channelMap: Map<Any?, Any?>, val programMap: Map<Any?, Any?>, val knownChannelIds: Set<Any?>, val hiddenChannelIds: Set<Any?>, val favoriteIds: Set<Any?>, val onTick: Function1<*, *>, val onComplete: Function1<*, *>, val clock: TvViewModel, val channelModel: EnrichedChannel, val settings: CategoryTree, val timerHandle: LiveTvCache, val rowCache: StreamHealthStore, val cacheStore: StreamQuality, val dispatcher: PlaybackController2, val logger: ChannelHealthStore, val streamFlow: MutableState2, val pageIndex: MutableState2, val pageSize: MutableState2, val scrollOffset: MutableState2, val updateCount: MutableState2, val retryCount: MutableState2, val maxRetries: MutableState2, val refreshCount: MutableState2, val stateRecorder: MutableIntState, val reader: MutableIntState, val lastSelectedIndex: MutableLongState, val hitCount: MutableLongState, val lastPlayedIndex: MutableLongState, val playbackState: MutableState, val preparedFlow: MutableState, val errorFlow: MutableState, val loadingFlow: MutableState, val focusedFlow: MutableState, val progressFlow: MutableState, val epgFlow: MutableState, val recordingFlow: MutableState, val reminderFlow: MutableState, val bookmarkFlow: MutableState, val zapFlow: MutableState, val parentalFlow: MutableState, val speedFlow: MutableState, val lockFlow: MutableState, val volumeFlow: MutableState, val muteFlow: MutableState, val aspectFlow: MutableState, val subtitleFlow: MutableState, val qualityFlow: MutableState, val audioFlow: MutableState, val cursorFlow: MutableState, val pinFlow: MutableState, val ratingFlow: MutableState, val errorCodeFlow: MutableState, val networkFlow: MutableState, val deviceFlow: MutableState, val sessionFlow: MutableState, val tokenFlow: MutableState, val bufferFlow: MutableState, val startFlow: MutableState, val stopFlow: MutableState, val seekFlow: MutableState, val pendingFlow: MutableState, val loadingFlow2: MutableState, val sortOrder: CoroutineScope, val autoRetry: Boolean, val isSmoothing: Boolean, val isLocked: Boolean, val isEnabled: Boolean, val timestamps: LongArray, val listeners: Array<Function3<*, *, *, *>>, val programArray: Array<Job>, val epgRows: Array<Job>) : Function4<Any?, Any?, Any?, Any?, Unit> {
    // Arguments are positional: the channel, the category id, a long value, then the unlock
    // callback.
    override fun invoke(channelArg: Any?, categoryArg: Any?, longArg: Any?, unlockArg: Any?): Unit {
        // Each cast here throws if its argument is null or of another type, so callers must supply
        // non-null values of exactly these types.
        val channel = channelArg as EnrichedChannel
        val categoryId = categoryArg as String
        // Only a boxed Long passes; an Int such as 5 fails the cast instead of widening to 5L.
        val longValue = longArg as Long
        // Kept as an untyped Function0 and handed on unchanged; it is never called here.
        val onSingleUnlocked = unlockArg as Function0<*>
        // The callee takes its parameters by position, so the channel, category and long arguments
        // must keep their slots among the captured values. The false, null and trailing integer
        // arguments are constants passed identically on every call.
        renderLiveTvScreenContent(settings, context, autoRetry, playbackState, knownChannelIds, streamFlow, preparedFlow, errorFlow, loadingFlow, focusedFlow, selectedCategory, dispatcher, progressFlow, hiddenChannelIds, favoriteIds, channelIndex, epgFlow, recordingFlow, reminderFlow, bookmarkFlow, programArray, sortOrder, pageIndex, pageSize, scrollOffset, lastSelectedIndex, zapFlow, parentalFlow, speedFlow, lockFlow, volumeFlow, muteFlow, aspectFlow, subtitleFlow, updateCount, sourceTag, qualityFlow, audioFlow, isSmoothing, cacheStore, cursorFlow, clock, timerHandle, ownerTag, isLocked, epgRows, rowCache, isEnabled, pinFlow, ratingFlow, channelModel, channelMap, orderedChannels, timestamps, hitCount, listeners, errorCodeFlow, retryCount, maxRetries, networkFlow, deviceFlow, sessionFlow, tokenFlow, bufferFlow, onTick, programMap, generation, startFlow, stopFlow, seekFlow, lastPlayedIndex, stateRecorder, width, height, onComplete, items, total, pendingFlow, reader, httpClient, logger, refreshCount, loadingFlow2, channel, false, categoryId, null, null, null, false, longValue, null, onSingleUnlocked, 198180864)
    }

}
