/*
 * Listener whose behaviour depends on eventType. With type 0, format, decoder, video-size and
 * playing-state events are forwarded to ProcessDiagnostics only while SessionSnapshotJson.lock is
 * this listener's owner, and i0 clears that lock and resets the diagnostics state. Any other type
 * ignores every event except i0, where it removes owner from RequestTracker.inFlight.
 */
package app.diagnostics

import app.sync3.RequestTracker

internal class PlaybackAnalyticsListener(
    private val eventType: Int,
    private val owner: Any?,
) : e5.b_2 {

    override fun U(eventTime: e5.a_2, format: t4.q_2) {
        when (eventType) {
            // Reference equality, so events are reported only by a listener whose exact owner
            // object holds the lock.
            0 -> if (SessionSnapshotJson.lock === owner) {
                // Null when H is absent, which leaves isHdr null rather than false.
                val colorTransfer = format.H?.c
                // Transfer values 6 and 7 mark HDR content
                val isHdr = colorTransfer?.let { it == 6 || it == 7 }
                ProcessDiagnostics.reportPlayback(
                    width = format.w,
                    height = format.x,
                    codec = format.p,
                    isHdr = isHdr,
                )
            }

            else -> Unit
        }
    }

    override fun i(eventTime: e5.a_2, decoderName: String, initializationDurationMs: Long) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                ProcessDiagnostics.reportPlayback(decoderName = decoderName)
            }

            else -> Unit
        }
    }

    override fun a0(eventTime: e5.a_2, videoSize: t4.h1_2) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                ProcessDiagnostics.reportPlayback(
                    width = videoSize.a,
                    height = videoSize.b,
                )
            }

            else -> Unit
        }
    }

    override fun t0(eventTime: e5.a_2, isPlaying: Boolean) {
        when (eventType) {
            // Only a change to playing updates the status; isPlaying false leaves it as it was.
            0 -> if (SessionSnapshotJson.lock === owner && isPlaying) {
                ProcessDiagnostics.setStatus("playing")
            }

            else -> Unit
        }
    }

    override fun i0(eventTime: e5.a_2) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                // After this, the lock check fails for any non-null owner until the lock is
                // assigned again.
                SessionSnapshotJson.lock = null
                ProcessDiagnostics.resetState()
            }

            else -> RequestTracker.inFlight.remove(owner)
        }
    }
}
