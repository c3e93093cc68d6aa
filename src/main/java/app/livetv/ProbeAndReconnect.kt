package app.livetv

import app.dns.ProbeStatus
import app.dns.StreamLoginCache

// reconnects only when the probe reports the stream down
suspend fun probeAndReconnect(streamId: String, session: PlaybackSession, probe: String) {
    // Both checks must pass before reconnecting, otherwise it does nothing.
    if (StreamLoginCache.probeStatus(streamId) != ProbeStatus.DOWN) return
    if (!session.sourceController.coordinator.canReconnect()) return
    session.settings.reconnect(streamId, probe)
}
