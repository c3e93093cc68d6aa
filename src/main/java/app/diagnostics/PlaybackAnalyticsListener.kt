package app.diagnostics

import app.sync3.RequestTracker

/**
 * With eventType 0, playback details are forwarded only while SessionSnapshotJson.lock is this
 * owner. Any other eventType only removes owner from RequestTracker.inFlight in i0.
 */
internal class PlaybackAnalyticsListener(
    private val eventType: Int,
    private val owner: Any?,
) : androidx.media3.exoplayer.analytics.AnalyticsListener {

    override fun onVideoInputFormatChanged(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, format: androidx.media3.common.Format, decoderReuseEvaluation: androidx.media3.exoplayer.DecoderReuseEvaluation?) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                val colorTransfer = format.colorInfo?.colorTransfer
                // Transfer values 6 and 7 mark HDR content
                val isHdr = colorTransfer?.let { it == 6 || it == 7 }
                ProcessDiagnostics.reportPlayback(
                    width = format.width,
                    height = format.height,
                    codec = format.sampleMimeType,
                    isHdr = isHdr,
                )
            }

            else -> Unit
        }
    }

    override fun onVideoDecoderInitialized(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                ProcessDiagnostics.reportPlayback(decoderName = decoderName)
            }

            else -> Unit
        }
    }

    override fun onVideoSizeChanged(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, videoSize: androidx.media3.common.VideoSize) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                ProcessDiagnostics.reportPlayback(
                    width = videoSize.width,
                    height = videoSize.height,
                )
            }

            else -> Unit
        }
    }

    override fun onIsPlayingChanged(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, isPlaying: Boolean) {
        when (eventType) {
            // Only a change to playing sets the status. Pausing leaves it as it was.
            0 -> if (SessionSnapshotJson.lock === owner && isPlaying) {
                ProcessDiagnostics.setStatus("playing")
            }

            else -> Unit
        }
    }

    override fun i0(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) {
        when (eventType) {
            0 -> if (SessionSnapshotJson.lock === owner) {
                // The lock is cleared first, so later callbacks from this owner stop reporting
                // once state is reset.
                SessionSnapshotJson.lock = null
                ProcessDiagnostics.resetState()
            }

            else -> RequestTracker.inFlight.remove(owner)
        }
    }
}
