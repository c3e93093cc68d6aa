package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.CancellationException

// Hands out one TrackingHttpClient per player. Acquisitions for the same player run one at a
// time under that player's mutex, and a new client is only created once the previous one closed.
class PlayerSessionManager(private val calls: okhttp3.OkHttpClient) {
    private class ActorRef {
        val mutex = Mutex()
        var identity: List<*>? = null
        var client: TrackingHttpClient? = null
        // True once the player's owner has been released.
        var released = false
    }

    /**
     * Guards sessions, ownedPlayers and every ActorRef field except the mutex.
     */
    private val lock = Any()
    // One actor per player, compared by identity.
    private val sessions = IdentityHashMap<Any, ActorRef>()
    // Released players; acquiring a scope for them is cancelled.
    private val ownedPlayers = WeakHashMap<Any, Any?>()

    fun isPlayerScopeActive(player: Any, source: TrackingHttpClient): Boolean = synchronized(lock) {
        val ref = sessions[player]
        // The scope is live only if this exact client is still the player's current one and is
        // open.
        ref != null && !ref.released && ref.client === source && source.isOpen
    }

    fun matchesIdentity(player: ExoPlayer, requested: List<*>?): Boolean = synchronized(lock) {
        val ref = sessions[player] ?: return@synchronized false
        // identity is compared with list equality; a null request matches only an unset identity.
        !ref.released && ref.client != null && ref.client!!.isOpen && ref.identity == requested
    }

    fun updateIdentity(player: ExoPlayer, source: TrackingHttpClient, requested: List<*>) {
        synchronized(lock) {
            val ref = sessions[player] ?: return
            // Updates from a superseded or closing client or a released player are ignored.
            if (ref.released || ref.client !== source || ref.mutex.isLocked) return
            ref.identity = requested
        }
    }

    // Under the per-player mutex: closes the current client and returns a replacement, or
    // null when the current client did not close within timeoutMs.
    suspend fun acquireScope(player: Any, timeoutMs: Long, expected: TrackingHttpClient?): TrackingHttpClient? {
        // The release check and the actor lookup happen in one critical section, so a released
        // player never gets a new actor.
        val ref = synchronized(lock) {
            if (player in ownedPlayers) throw CancellationException("Playback owner released")
            sessions.getOrPut(player) { ActorRef() }
        }
        return ref.mutex.withLock {
            if (ref.released) throw CancellationException("Playback owner released")
            if (expected != null && ref.client !== expected) {
                throw CancellationException("Playback preparation superseded")
            }
            // Cleared before closing, so matchesIdentity fails for the old identity while the swap
            // is in progress.
            synchronized(lock) { ref.identity = null }
            val current = ref.client
            // On timeout the old client stays in ref.client, so a retry passing it as expected
            // is still accepted.
            if (current != null && !current.closeWithTimeout(timeoutMs)) return null
            synchronized(lock) {
                // Checked again because the owner may be released while the old client was
                // closing.
                if (ref.released) throw CancellationException("Playback owner released")
                val created = TrackingHttpClient(calls)
                ref.client = created
                created
            }
        }
    }
}
