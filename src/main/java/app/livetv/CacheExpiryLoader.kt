/*
 * Consumes a pending playlist entry from expiryHolder's state. Once the entry is fresh enough and
 * matches the current list, it resolves the entry off the caller's thread and passes it to
 * openChannel along with the other constructor values. The entry stays in place while the list key
 * does not match, while a value is already selected, or while resolving it yields null. It is
 * cleared only when it has aged past the limit or just before openChannel runs. Because a skipped
 * entry stays in the shared expiryHolder state, a later call to run can still pick it up until it
 * expires.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import app.core.WeakDeviceProfile
import g1.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lg.d_2
import lg.g_2
import q0.b1_2
import q0.u0_2
import q0.y0_2
import q0.z0_2
import app.sync.TvViewModel
import wg.d1_2

/**
 * Holds no logic beyond run: most constructor values are forwarded unchanged to openChannel in the
 * order that call expects, with pendingEntry appended last.
 */
class CacheExpiryLoader(
    private val expiryHolder: CacheHolder,
    private val keyFlow: b1_2<*>,
    private val valueFlow: b1_2<*>,
    private val cacheStore: ChannelResult,
    private val pageFlow: b1_2<*>,
    private val sizeFlow: b1_2<*>,
    private val dispatcher: d_2<*, *>,
    private val hitFlow: b1_2<*>,
    private val missFlow: b1_2<*>,
    private val entryMap: Map<*, *>,
    private val countFlow: b1_2<*>,
    private val maxEntries: Int,
    private val timeFlow: b1_2<*>,
    private val sourceFlow: b1_2<*>,
    private val tokenFlow: b1_2<*>,
    private val loadedFlow: b1_2<*>,
    private val errorFlow: b1_2<*>,
    private val orderMap: LinkedHashMap<*, *>,
    private val pageSize: Int,
    private val maxPages: Int,
    private val pageKeys: d_2<*, *>,
    private val pageList: List<*>,
    private val retryCount: Int,
    private val listState: u0_2<*>,
    private val pageState: u0_2<*>,
    private val totalState: u0_2<*>,
    private val sizes: LongArray,
    private val recordState: z0_2,
    private val flagState: b1_2<*>,
    private val scopeState: b1_2<*>,
    private val isActive: Boolean,
    private val channel: EnrichedChannel,
    private val healthRecord: LiveTvHealthRecord,
    private val healthStore: StreamHealthStore,
    private val catchupCache: CatchupCache,
    private val deviceProfile: WeakDeviceProfile,
    private val weakDevice: Boolean,
    private val playbackController: PlaybackController,
    private val queueState: u0_2<*>,
    private val channelHealth: ChannelHealthStore,
    private val playbackState: u0_2<*>,
    private val loaders: Array<g_2<*, *, *, *>>,
    private val userId: String,
    private val jobs: Array<d1_2>,
    private val timeState: z0_2,
    private val flagFlow: u0_2<*>,
    private val headerFlow: u0_2<*>,
    private val bodyFlow: u0_2<*>,
    private val pageIndexFlow: b1_2<*>,
    private val pageCountFlow: b1_2<*>,
    private val pageSizeFlow: b1_2<*>,
    private val cachedPageFlow: b1_2<*>,
    private val nextPageFlow: b1_2<*>,
    private val prevPageFlow: b1_2<*>,
    private val firstPageFlow: b1_2<*>,
    private val lastPageFlow: b1_2<*>,
    private val stampState: z0_2,
    private val indexState: y0_2,
    private val pageCountState: y0_2,
    private val tree: CategoryTree,
    private val context: Context,
    private val debugEnabled: Boolean,
    private val keySet: Set<*>,
    private val tag: String,
    private val store: PlaybackController2,
    private val idSet: Set<*>,
    private val urlSet: Set<*>,
    private val headerMap: Map<*, *>,
    private val loadingFlow: b1_2<*>,
    private val refreshFlow: b1_2<*>,
    private val emptyFlow: b1_2<*>,
    private val stepFlows: Array<d1_2>,
    private val clientScope: CoroutineScope,
    private val lastFlow: b1_2<*>,
    private val hasMoreFlow: b1_2<*>,
    private val hasPrevFlow: b1_2<*>,
    private val isEmptyFlow: b1_2<*>,
    private val countState: u0_2<*>,
    private val etag: String,
    private val lockFlow: b1_2<*>,
    private val busyFlow: b1_2<*>,
    private val finishedFlow: Boolean,
    private val initialQuality: LiveTvInitialQuality,
    private val viewModel: TvViewModel,
    private val cache: LiveTvCache,
    private val allowRetry: Boolean,
    private val busyState: b1_2<*>,
    private val metaMap: Map<*, *>,
    private val valueState: b1_2<*>,
    private val expiryMillis: y0_2,
    private val gate: m_2,
    private val resultState: b1_2<*>,
) {

    // Returns without effect unless a pending entry exists, is at most 90000 ms old, matches the
    // current list key, and no value is selected yet.
    suspend fun run() {
        // The holder state is read as a nullable PendingListEntry; a value of any other type would
        // throw ClassCastException here.
        val objectProxy = expiryHolder.state.value as PendingListEntry?
        val pendingPlaylist = if (objectProxy == null) {
            return
        } else {
            objectProxy
        }
        // Pending entries older than 90 seconds are discarded
        if (SystemClock.elapsedRealtime() - pendingPlaylist.atMs > 90000) {
            // Clearing before returning drops a stale entry for good, so later runs stop at the
            // null check. For example, atMs 1000 and elapsedRealtime 92000 give 91000, so the
            // entry is discarded, while a difference of exactly 90000 is kept. The comparison only
            // holds if atMs was taken from the same elapsedRealtime clock.
            expiryHolder.state.value = null
            return
        }
        // Acts only when keyFlow holds the entry's listId and valueFlow is still null; otherwise
        // the entry is left untouched so a later run can try again before it expires.
        if (keyFlow.value as String? == pendingPlaylist.listId && valueFlow.value as String? == null) {
            val pendingEntry =
                withContext(Dispatchers.Default) {
                    // FindProfileTask runs on the Default dispatcher, which keeps that work off
                    // the caller's thread; run suspends until it returns.
                    app.livetv.FindProfileTask(pendingPlaylist)
                }
            // A null result returns without clearing the state, so the same entry can be tried
            // again until the 90 second window passes.
            if (pendingEntry == null) return

            // The state is cleared before openChannel so the entry is consumed only once; if
            // openChannel throws, the entry is already gone.
            expiryHolder.state.value = null
            // The argument order differs from the constructor order: valueFlow comes after
            // flagState and keyFlow after channelHealth. Reordering fields must keep these
            // positions intact.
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
