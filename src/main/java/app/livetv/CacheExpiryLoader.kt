package app.livetv

import android.content.Context
import android.os.SystemClock
import app.core.WeakDeviceProfile
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Function1
import kotlin.Function3
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import app.sync.TvViewModel
import kotlinx.coroutines.Job

/**
 * Resumes a pending playlist entry once its list is active, passing all playback state to
 * openChannel.
 */
class CacheExpiryLoader(
    private val expiryHolder: CacheHolder,
    private val keyFlow: MutableState<*>,
    private val valueFlow: MutableState<*>,
    private val cacheStore: ChannelResult,
    private val pageFlow: MutableState<*>,
    private val sizeFlow: MutableState<*>,
    private val dispatcher: Function1<*, *>,
    private val hitFlow: MutableState<*>,
    private val missFlow: MutableState<*>,
    private val entryMap: Map<*, *>,
    private val countFlow: MutableState<*>,
    private val maxEntries: Int,
    private val timeFlow: MutableState<*>,
    private val sourceFlow: MutableState<*>,
    private val tokenFlow: MutableState<*>,
    private val loadedFlow: MutableState<*>,
    private val errorFlow: MutableState<*>,
    private val orderMap: LinkedHashMap<*, *>,
    private val pageSize: Int,
    private val maxPages: Int,
    private val pageKeys: Function1<*, *>,
    private val pageList: List<*>,
    private val retryCount: Int,
    private val listState: MutableState<*>,
    private val pageState: MutableState<*>,
    private val totalState: MutableState<*>,
    private val sizes: LongArray,
    private val recordState: MutableLongState,
    private val flagState: MutableState<*>,
    private val scopeState: MutableState<*>,
    private val isActive: Boolean,
    private val channel: EnrichedChannel,
    private val healthRecord: LiveTvHealthRecord,
    private val healthStore: StreamHealthStore,
    private val catchupCache: CatchupCache,
    private val deviceProfile: WeakDeviceProfile,
    private val weakDevice: Boolean,
    private val playbackController: PlaybackController,
    private val queueState: MutableState<*>,
    private val channelHealth: ChannelHealthStore,
    private val playbackState: MutableState<*>,
    private val loaders: Array<Function3<*, *, *, *>>,
    private val userId: String,
    private val jobs: Array<Job>,
    private val timeState: MutableLongState,
    private val flagFlow: MutableState<*>,
    private val headerFlow: MutableState<*>,
    private val bodyFlow: MutableState<*>,
    private val pageIndexFlow: MutableState<*>,
    private val pageCountFlow: MutableState<*>,
    private val pageSizeFlow: MutableState<*>,
    private val cachedPageFlow: MutableState<*>,
    private val nextPageFlow: MutableState<*>,
    private val prevPageFlow: MutableState<*>,
    private val firstPageFlow: MutableState<*>,
    private val lastPageFlow: MutableState<*>,
    private val stampState: MutableLongState,
    private val indexState: MutableIntState,
    private val pageCountState: MutableIntState,
    private val tree: CategoryTree,
    private val context: Context,
    private val debugEnabled: Boolean,
    private val keySet: Set<*>,
    private val tag: String,
    private val store: PlaybackController2,
    private val idSet: Set<*>,
    private val urlSet: Set<*>,
    private val headerMap: Map<*, *>,
    private val loadingFlow: MutableState<*>,
    private val refreshFlow: MutableState<*>,
    private val emptyFlow: MutableState<*>,
    private val stepFlows: Array<Job>,
    private val clientScope: CoroutineScope,
    private val lastFlow: MutableState<*>,
    private val hasMoreFlow: MutableState<*>,
    private val hasPrevFlow: MutableState<*>,
    private val isEmptyFlow: MutableState<*>,
    private val countState: MutableState<*>,
    private val etag: String,
    private val lockFlow: MutableState<*>,
    private val busyFlow: MutableState<*>,
    private val finishedFlow: Boolean,
    private val initialQuality: LiveTvInitialQuality,
    private val viewModel: TvViewModel,
    private val cache: LiveTvCache,
    private val allowRetry: Boolean,
    private val busyState: MutableState<*>,
    private val metaMap: Map<*, *>,
    private val valueState: MutableState<*>,
    private val expiryMillis: MutableIntState,
    private val gate: FocusRequester,
    private val resultState: MutableState<*>,
) {

    suspend fun run() {
        // With no pending entry there is nothing to resume.
        val objectProxy = expiryHolder.state.value as PendingListEntry?
        val pendingPlaylist = if (objectProxy == null) {
            return
        } else {
            objectProxy
        }
        // Pending entries older than 90 seconds are discarded
        if (SystemClock.elapsedRealtime() - pendingPlaylist.atMs > 90000) {
            // elapsedRealtime is monotonic and keeps counting during sleep, so changing the wall
            // clock cannot stretch or shorten the 90 second window. Clearing the stale entry makes
            // later runs return early.
            expiryHolder.state.value = null
            return
        }
        // Resume only when the pending list is the active one and valueFlow is still null.
        // Otherwise the entry stays for a later run until it expires.
        if (keyFlow.value as String? == pendingPlaylist.listId && valueFlow.value as String? == null) {
            // The lookup runs on the Default dispatcher, not the caller's thread.
            val pendingEntry =
                withContext(Dispatchers.Default) {
                    app.livetv.FindProfileTask(pendingPlaylist)
                }
            // A null result leaves the entry in place, so a later run can retry while it is under
            // 90 seconds old.
            if (pendingEntry == null) return

            // The entry is cleared before opening so it is used only once. Any run after this sees
            // null and returns at the first check.
            expiryHolder.state.value = null
            // Arguments are positional and do not follow constructor order: valueFlow and keyFlow
            // sit mid-list, and pendingEntry comes last. Keep them in line with openChannel's
            // parameters when either list changes.
            openChannel(
                pageFlow,
                sizeFlow,
                dispatcher,
                hitFlow,
                missFlow,
                entryMap,
                countFlow,
                maxEntries,
                timeFlow,
                sourceFlow,
                tokenFlow,
                loadedFlow,
                errorFlow,
                orderMap,
                pageSize,
                maxPages,
                pageKeys,
                pageList,
                retryCount,
                listState,
                pageState,
                totalState,
                sizes,
                recordState,
                flagState,
                valueFlow,
                scopeState,
                isActive,
                channel,
                healthRecord,
                healthStore,
                catchupCache,
                deviceProfile,
                weakDevice,
                playbackController,
                queueState,
                channelHealth,
                keyFlow,
                playbackState,
                loaders,
                userId,
                jobs,
                timeState,
                flagFlow,
                headerFlow,
                bodyFlow,
                pageIndexFlow,
                pageCountFlow,
                pageSizeFlow,
                cachedPageFlow,
                nextPageFlow,
                prevPageFlow,
                firstPageFlow,
                lastPageFlow,
                stampState,
                indexState,
                pageCountState,
                tree,
                context,
                debugEnabled,
                keySet,
                tag,
                store,
                idSet,
                urlSet,
                headerMap,
                loadingFlow,
                refreshFlow,
                emptyFlow,
                stepFlows,
                clientScope,
                lastFlow,
                hasMoreFlow,
                hasPrevFlow,
                isEmptyFlow,
                countState,
                etag,
                lockFlow,
                busyFlow,
                finishedFlow,
                initialQuality,
                viewModel,
                cache,
                allowRetry,
                busyState,
                metaMap,
                valueState,
                expiryMillis,
                gate,
                resultState,
                pendingEntry,
            )
        }
    }
}
