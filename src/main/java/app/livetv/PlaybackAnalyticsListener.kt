/*
 * Listens to Media3 player analytics events for live TV playback. It counts dropped frames,
 * records first-audio and decoder-initialized stages for the current item, caches per stream URI
 * whether its decoder is software or hardware, and keeps per-entry load statistics. Load callbacks
 * resolve a media ID from the event time, falling back to ResolvedStreamCache matching for the
 * current window, and update the tracker's active entry only when its media ID matches;
 * onLoadError also accepts an unresolved ID. onLoadStarted stores a LoadRecord under the load task
 * ID, and onLoadError reads that record back for its kind, source flag and segment key.
 */
package app.livetv

import android.os.SystemClock
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import app.playback.DecoderCapabilityCache
import app.playback.PlayerEvents
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Arrays

/**
 * host supplies the player and telemetry, playerState holds the engine whose stage tracker
 * receives stages, and loadTracker holds the active entry these callbacks update.
 */
internal class PlaybackAnalyticsListener(
    private val host: LiveTvPlaybackEngineInput,
    private val playerState: q0.u0_2<LiveTvPlaybackEngineInput>,
    private val keyProvider: t4.v0_2,
    private val loadTracker: ResolvedStreamCache,
) : AnalyticsListener {
    override fun J(eventTime: EventTime, count: Int) {
        val telemetry = host.playbackTelemetry
        // Zero or negative counts are ignored; otherwise the count is added to droppedFrames when
        // frameStats exists.
        if (count <= 0) return
        telemetry.frameStats?.let { it.droppedFrames += count }
    }

    override fun S(eventTime: EventTime) {
        // Events with no resolvable media ID, or for an item other than the one now playing,
        // record nothing, so a previous item's stages stay out of the current session.
        val mediaId = MediaIds.resolveMediaId(keyProvider, eventTime) ?: return
        if (mediaId != host.player.currentMediaItem?.mediaId) return
        val engine = playerState.value
        engine.stageTracker?.recordStage(
            stage = StageKind.FIRST_AUDIO,
            sessionGeneration = engine.playbackSessionGeneration,
        )
    }

    /**
     * Overrides with empty bodies like this one take no action.
     */
    override fun U(eventTime: EventTime, format: Format) {}

    override fun Z(eventTime: EventTime, error: Exception) {
        val mediaId = MediaIds.resolveMediaId(keyProvider, eventTime)
        // A failure is recorded only when the active entry belongs to the event's media ID; a null
        // ID matches only an entry whose own ID is null.
        val entry = loadTracker.activeEntry?.takeIf { it.mediaId == mediaId } ?: return
        // Only the 8 most recent failures are kept.
        val failures = entry.recentFailures
        if (failures.size >= 8) failures.removeFirst()
        // This failure is filed as LoadKind.DRM and not a source load; the exception is held
        // through a WeakReference so the record does not keep it alive.
        failures.addLast(
            LoadFailure(WeakReference(error), LoadKind.DRM, false, ResolvedStreamCache.httpStatusOf(error)),
        )
    }

    override fun a0(eventTime: EventTime, value: t4.h1_2) {}

    override fun c(value: t4.k0) {}

    override fun i(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
        val mediaId = MediaIds.resolveMediaId(keyProvider, eventTime) ?: return
        if (mediaId != host.player.currentMediaItem?.mediaId) return
        val telemetry = host.playbackTelemetry
        val currentItem = host.player.currentMediaItem
        val matcher = telemetry.streamMatcher
        // The decoder is reported to DecoderEvents only when a stream matcher is set and accepts
        // the current item's media ID and URI.
        if (matcher != null) {
            val currentUri = currentItem?.localConfiguration?.uri?.toString()
            if (matcher.matches(currentItem?.mediaId, currentUri)) {
                DecoderEvents.report(decoderName, false)
            }
        }
        val engine = playerState.value
        engine.stageTracker?.recordStage(
            stage = StageKind.DECODER_INITIALIZED,
            sessionGeneration = engine.playbackSessionGeneration,
            elapsedRealtimeMs = initializationDurationMs.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        )
        // Without a URI for the current item there is no key, so the capability cache is left
        // unchanged.
        val uri = host.player.currentMediaItem?.localConfiguration?.uri?.toString() ?: return
        val cache = SessionLock.decoderCapabilities
        val formatValue = host.player.videoFormat?.k
        val now = SystemClock.elapsedRealtime()
        // The shared capability map is changed while holding its monitor, so the insert and the
        // trim run as one step.
        synchronized(cache) {
            // Software codecs are recognised by their usual name prefixes and markers.
            val software = decoderName.startsWith("OMX.google.", ignoreCase = true) ||
                decoderName.startsWith("c2.android.", ignoreCase = true) ||
                decoderName.contains("ffmpeg", ignoreCase = true) ||
                decoderName.contains(".sw.", ignoreCase = true)
            val capability = DecoderCapability(
                formatValue?.takeIf { it > 0 },
                if (software) DecoderType.SOFTWARE else DecoderType.HARDWARE,
            )
            // The URI goes through normalizeKey before use as the key; the entry expires at now
            // plus 1,800,000 ms, which is 30 minutes.
            cache.entries[DecoderCapabilityCache.normalizeKey(uri)] = ExpiringEntry(capability, now + 1800000L)
            // At most 64 entries are kept; the oldest go first.
            while (cache.entries.size > 64) {
                cache.entries.remove(cache.entries.keys.first())
            }
        }
    }

    override fun i0(eventTime: EventTime) {}

    override fun onLoadStarted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        retryCount: Int,
    ) {
        var mediaId = MediaIds.resolveMediaId(keyProvider, eventTime)
        val dataSpec = loadEventInfo.dataSpec
        // With no resolvable media ID, the tracker matches by time, current media ID and URI, but
        // only when the event's window is the current item.
        if (mediaId == null) {
            val player = host.player
            mediaId = if (eventTime.windowIndex == player.currentMediaItemIndex) {
                loadTracker.resolveLoadMediaId(
                    eventTime.realtimeMs,
                    player.currentMediaItem?.mediaId,
                    dataSpec.uri.toString(),
                )
            } else {
                null
            }
        }
        val formatEntry = loadTracker.activeEntry?.takeIf { it.mediaId == mediaId }
        val format = if (formatEntry != null) {
            // A detected format other than UNKNOWN wins, then the declared format, then UNKNOWN;
            // for example, detected UNKNOWN with declared set uses the declared one.
            formatEntry.detectedFormat?.takeIf { it != StreamFormat.UNKNOWN }
                ?: formatEntry.declaredFormat
                ?: StreamFormat.UNKNOWN
        } else {
            StreamFormat.UNKNOWN
        }
        val kind = LoadKinds.classify(mediaLoadData.dataType, format)
        // A manifest or progressive load of the entry's own source URI counts as a source load.
        val isSource = if (kind == LoadKind.MANIFEST || kind == LoadKind.PROGRESSIVE) {
            val sourceUri = dataSpec.uri.toString()
            val sourceHash = loadTracker.activeEntry?.takeIf { it.mediaId == mediaId }?.sourceHash
            // Arrays.equals compares the byte hashes by content, so a fresh hash of this URI can
            // match the stored sourceHash.
            sourceHash != null && Arrays.equals(sourceHash, ResolvedStreamCache.hashUri(sourceUri))
        } else {
            false
        }
        val uri = dataSpec.uri.toString()
        // Loads that do not belong to the active entry are neither counted nor recorded.
        val entry = loadTracker.activeEntry?.takeIf { it.mediaId == mediaId } ?: return
        entry.loadCount++
        if (retryCount > 0) entry.retriedLoadCount++
        val loads = entry.loads
        // The loads map is held to 64 records by dropping its first key before adding another.
        if (loads.size >= 64) loads.remove(loads.keys.first())
        // Media segments are keyed by a short hex digest of their URI.
        val segmentKey = if (kind == LoadKind.MEDIA_SEGMENT) {
            // The first 12 digest bytes become 24 lowercase hex characters, two per byte; a byte
            // 0x0a is written as 0a.
            ResolvedStreamCache.hashUri(uri).take(12).joinToString("") { "%02x".format(it) }
        } else {
            null
        }
        // Keying by loadTaskId lets onLoadError find this load's kind, source flag and segment
        // key.
        loads[loadEventInfo.loadTaskId] = LoadRecord(kind, isSource, segmentKey)
    }

    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        val mediaId = MediaIds.resolveMediaId(keyProvider, eventTime)
        val entry = loadTracker.activeEntry?.takeIf { mediaId == null || it.mediaId == mediaId } ?: return
        val loadTaskId = loadEventInfo.loadTaskId
        val loads = entry.loads
        // Errors for loads with no stored record, such as ones evicted from the 64-record map, are
        // ignored.
        val record = loads[loadTaskId] ?: return
        entry.failedLoadCount++
        val kind = record.kind
        // Remember the last 16 media segments the server reported as gone (404/410).
        if (kind == LoadKind.MEDIA_SEGMENT && listOf(404, 410).contains(ResolvedStreamCache.httpStatusOf(error))) {
            val segmentKey = record.segmentKey
            // Only segment loads get a key in onLoadStarted, so records without one are skipped.
            if (segmentKey != null) {
                val missing = entry.missingSegments
                if (missing.size >= 16) missing.remove(missing.first())
                missing.add(segmentKey)
            }
        }
        val failures = entry.recentFailures
        if (failures.size >= 8) failures.removeFirst()
        failures.addLast(
            LoadFailure(WeakReference(error), kind, record.isSource, ResolvedStreamCache.httpStatusOf(error)),
        )
        // A canceled load's record is dropped; after a plain error the record stays in the map.
        if (wasCanceled) loads.remove(loadTaskId)
    }

    override fun onLoadCanceled(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        val mediaId = MediaIds.resolveMediaId(keyProvider, eventTime)
        // Cancellation ends the load with the flag false, while onLoadCompleted passes true.
        loadTracker.finishLoad(loadEventInfo.loadTaskId, mediaId, false)
    }

    override fun onLoadCompleted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        var mediaId = MediaIds.resolveMediaId(keyProvider, eventTime)
        val player = host.player
        if (mediaId == null) {
            // This is the same fallback as in onLoadStarted: tracker matching is tried only for
            // events of the current window.
            mediaId = if (eventTime.windowIndex == player.currentMediaItemIndex) {
                loadTracker.resolveLoadMediaId(
                    eventTime.realtimeMs,
                    player.currentMediaItem?.mediaId,
                    loadEventInfo.dataSpec.uri.toString(),
                )
            } else {
                null
            }
        }
        loadTracker.finishLoad(loadEventInfo.loadTaskId, mediaId, true)
        // Loaded bytes count toward the stage tracker only for the item now playing and only when
        // positive.
        if (mediaId != null && mediaId == player.currentMediaItem?.mediaId) {
            val stageTracker = playerState.value.stageTracker
            if (stageTracker != null) {
                val bytesLoaded = loadEventInfo.bytesLoaded
                if (bytesLoaded > 0L) {
                    stageTracker.bytesLoaded.addAndGet(bytesLoaded)
                }
            }
        }
    }
    override fun v0(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {}
    override fun t0(eventTime: EventTime, enabled: Boolean) {}
    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        // Only the bitrate estimate is passed on; the load time and byte totals are not used.
        host.playbackTelemetry.recordBandwidth(bitrateEstimate = bitrateEstimate)
    }
    override fun z(eventTime: EventTime, output: Any) {}
    override fun c0(eventTime: EventTime, value: Int) {}
    override fun f0(player: d5.i0_2, events: PlayerEvents) {}
    override fun g(value: Int) {}
    override fun j(eventTime: EventTime, mediaLoadData: MediaLoadData) {}
    override fun k(value: d5.c_2) {}
}
