/*
 * Resolves the playback source group for an anchor channel and publishes each stage into a shared
 * state holder. It returns early when the held group already fits the current playlist config, id,
 * display name and category and still holds the anchor. Otherwise it first publishes a pending
 * placeholder for the anchor. If the anchor's source link parses, it builds a variant group
 * locally. If not, it loads the group on the IO dispatcher under a timeout, then waits longer, and
 * at last publishes an error placeholder. The companion builds that single-channel placeholder.
 */
package app.livetv

import app.ui2.MutableState2
import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class ChannelTuner(
    private val anchorChannel: ChannelItem2?,
    private val tuneStateHolder: MutableState2<PlaybackSourceGroup?>,
    private val playlistId: String,
    private val playlistSource: PlaylistConfig,
    private val displayName: String,
    private val originCategoryId: String,
    private val channelIds: List<ChannelItem2>,
    private val dispatcher: CoroutineScope,
    private val useShortTimeout: Boolean,
    private val repository: LiveTvCache
) {
    suspend fun invokeSuspend() {
        // With no anchor there is nothing to tune, and the held state is left unchanged.
        val anchor = anchorChannel ?: return
        val existing = tuneStateHolder.value
        val existingModeReady = existing?.status in listOf(CacheStatus.COMPLETE, CacheStatus.DYNAMIC_EXPIRED)
        // A complete or dynamically expired group that matches the config hash, id, name and
        // category and covers the anchor is kept as is.
        if (existingModeReady == true && existing != null &&
            existing.matches(playlistSource.hashCode(), playlistId, displayName, originCategoryId) &&
            existing.covers(anchor)
        ) {
            return
        }
        val targetChannel = anchor.source
        val currentState = tuneStateHolder.value
        // A usable group that already holds the anchor stays while it has not expired.
        if (currentState != null) {
            val hashCode = playlistSource.hashCode()
            val physicalId = targetChannel.id
            val ids = channelIds.map { it.source.id }
            val now = System.currentTimeMillis()
            if (currentState.isUsable() &&
                currentState.matches(hashCode, playlistId, displayName, originCategoryId) &&
                currentState.channels.any { it.source.id == physicalId }
            ) {
                val expiresAt = currentState.expiresAt
                // Because && binds tighter than ||, a group with no expiry is always kept. A group
                // with an expiry is kept only while that time is in the future and its channel id
                // list equals the current ids in the same order. For example, expiresAt = now +
                // 1000 with identical ids returns, but a reordered id list falls through to a
                // reload.
                if (expiresAt == null || expiresAt > now && currentState.channelIds == ids) return
            }
        }

        // The placeholder is published before any loading, so observers see the anchor's direct
        // stream at once, with PENDING status.
        tuneStateHolder.value = createPlaceholder(playlistId, playlistSource, displayName, originCategoryId, anchor)

        // A missing link is parsed as an empty string; only a link that parses to non-null takes
        // the local variant path, which skips the repository load.
        val bridgeJr = targetChannel.sourceLink ?: ""
        if (PlaybackSourceLinks.parseSourceLink(bridgeJr) != null) {
            val hashCode = playlistSource.hashCode()
            tuneStateHolder.value = buildVariantGroup(
                playlistId, hashCode, displayName, originCategoryId,
                anchor,
                channelIds
            )
            return
        }

        // The load starts at once on the given scope; the waiters below only bound how long this
        // call waits for it.
        val job = dispatcher.async(
            Dispatchers.IO,
            block = ChannelSourceLoader(
                repository, anchor, playlistSource, playlistId, originCategoryId, displayName, null
            )
        )
        try {
            // The first wait is 4 s with the short timeout and 7 s otherwise.
            val timeoutMs = if (useShortTimeout) 4000L else 7000L
            val raw = withTimeoutOrNull(timeoutMs, ChannelWaiter(job, null))
            // A null first result only formats the ids for diagnostics; the formatted values are
            // discarded.
            if (raw == null) {
                LogUtils.formatId(anchor.source.id)
                LogUtils.formatId(originCategoryId)
            }
            // A null first result gives the same job up to 15 s more, so the total wait is at most
            // 19 s or 22 s. If that also yields null, the anchor-only placeholder is published
            // with INDEX_ERROR status.
            val resolved = raw
                ?: withTimeoutOrNull(15000L, LateResultWaiter(job, null))
                ?: createPlaceholder(playlistId, playlistSource, displayName, originCategoryId, anchor)
                    .withStatus(CacheStatus.INDEX_ERROR)
            tuneStateHolder.value = resolved
        } catch (e: CancellationException) {
            job.cancel()
            throw e
        } catch (e: Exception) {
            tuneStateHolder.value = createPlaceholder(playlistId, playlistSource, displayName, originCategoryId, anchor)
                .withStatus(CacheStatus.INDEX_ERROR)
        } finally {
            // On every exit path a load that is still running is cancelled, so a timed-out load
            // does not keep working in the background.
            if (!job.isCompleted) job.cancel()
        }

        // Values evaluated for diagnostics only; results are not used.
        val finalState = tuneStateHolder.value
        if (finalState != null) {
            LogUtils.formatId(anchor.source.id)
            finalState.sources.size
            finalState.channels.size
            LogUtils.formatId(finalState.sourceToken ?: "")
            finalState.status.toString()
        }
    }

    companion object {
        /**
         * Builds a PENDING group keyed by the config's hash. It holds only the anchor's id and one
         * eligible stream URL built from the anchor. The display name also serves as bridge token,
         * and the source token, direct base URL, category name and expiry are all null.
         */
        fun createPlaceholder(
            playlistId: String,
            playlistSource: PlaylistConfig,
            displayName: String,
            originCategoryId: String,
            anchor: ChannelItem2
        ): PlaybackSourceGroup {
            val hashCode = playlistSource.hashCode()
            return PlaybackSourceGroup(
                originPlaylistId = playlistId,
                sourceKey = hashCode,
                sourceToken = null,
                bridgeToken = displayName,
                displayName = displayName,
                storageMode = StorageMode.UNIFIED,
                directBaseUrl = null,
                categoryId = originCategoryId,
                categoryName = null,
                placeholderVersion = 0,
                channelIds = listOf(anchor.source.id),
                sources = listOf(
                    PlaybackSourceEntry(
                        streamUrl = ChannelUrls.buildStreamUrl(anchor),
                        compatibility = PlaybackCompatibility.ELIGIBLE
                    )
                ),
                status = CacheStatus.PENDING,
                expiresAt = null
            )
        }
    }
}
