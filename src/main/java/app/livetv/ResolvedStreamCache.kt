/*
 * Keeps one current playback session and answers queries about it. createSession replaces that
 * session with a freshly numbered tag, stores a SHA-256 hash of licenseKey and leaves it inactive;
 * touchEntry activates it from the current time. isSessionValid, findSessionId and buildSnapshot
 * each require the caller's id to match the current session, so an older id gets false, null or
 * default facts.
 */
package app.livetv

import android.os.SystemClock
import app.holder.TaggedHolder
import java.security.MessageDigest

class ResolvedStreamCache {
    private var idCounter = 0L
    val cache = TaggedHolder<Any, PlaybackSession>(15)
    /**
     * Only the latest session is held; a new one replaces it, so lookups by the old id fail.
     */
    private var entry: PlaybackSession? = null

    fun touchEntry(acc: String) {
        val nowMs = SystemClock.elapsedRealtime()
        val session = entry?.takeIf { it.sessionId == acc }
        if (session != null) session.activeFromMs = maxOf(session.createdAtMs, nowMs)
    }

    fun createSession(
        streamId: String, expiryMs: Long, protocol: StreamProtocol,
        nextProtocol: StreamProtocol, licenseKey: String, proxyInjected: Boolean,
        hasPrevResolved: Boolean,
    ): String {
        val nowMs = SystemClock.elapsedRealtime()
        idCounter++
        val playerSessionTag = "primehub-live-$idCounter"
        // Long.MAX_VALUE as the activation time keeps findSessionId failing until touchEntry runs.
        entry = PlaybackSession(
            playerSessionTag, streamId, expiryMs, protocol, nextProtocol,
            sha256(licenseKey), proxyInjected, hasPrevResolved, nowMs, Long.MAX_VALUE,
        )
        return playerSessionTag
    }

    /**
     * Besides the id checks, stays false until touchEntry has run for this session.
     */
    fun isSessionValid(nowMs: Long, acc: String, token: String): Boolean =
        entry?.let {
            it.sessionId == acc && it.physicalId == token && it.expiryMs == nowMs &&
                it.activeFromMs != Long.MAX_VALUE
        } == true

    /**
     * Matches only when playerSessionId hashes to the stored key hash.
     */
    fun findSessionId(nowMs: Long, acc: String, playerSessionId: String): String? =
        entry?.takeIf { it.sessionId == acc && nowMs >= it.activeFromMs &&
            it.keyHash.contentEquals(sha256(playerSessionId)) }?.sessionId

    fun onSegmentLoaded(tag: Long, acc: String?, success: Boolean) {
        // A null acc applies to whichever session is current; the pending load is removed whether
        // or not it succeeded.
        val session = entry?.takeIf { acc == null || it.sessionId == acc } ?: return
        val load = session.pendingLoads.remove(tag)
        if (success && load?.stage == Stage.MANIFEST) session.firstSegmentLoaded = true
    }

    fun buildSnapshot(nowMs: Long, acc: String, physicalId: String): LiveTvPlayerLoadFacts {
        val session = entry?.takeIf { it.sessionId == acc && it.physicalId == physicalId && it.expiryMs == nowMs }
            ?: return LiveTvPlayerLoadFacts()
        return LiveTvPlayerLoadFacts(
            protocol = session.protocol, nextProtocol = session.nextProtocol,
            hlsErrorCode = session.hlsErrorCode, hlsErrorMs = session.hlsErrorMs,
            hlsHttpStatus = session.hlsHttpStatus,
            diagProxyInjected = session.diagProxyInjected, prevResolved = session.prevResolved,
            firstSegmentLoaded = session.firstSegmentLoaded, segmentsLoaded = session.loadedSegments.size,
        )
    }

    /**
     * Looks at t and at most eleven causes; the cap also ends the walk on a cyclic cause chain.
     */
    fun statusCodeOf(t: Exception): Int? =
        generateSequence<Throwable>(t) { it.cause }
            .take(12)
            .filterIsInstance<z4.w_2>()
            .firstOrNull()?.s

    companion object {
        fun sha256(bytes: String): ByteArray =
            MessageDigest.getInstance("SHA-256").digest(bytes.toByteArray())
    }
}
