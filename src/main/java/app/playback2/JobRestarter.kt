/*
 * Awaits a connection, then starts a StreamsRefresher coroutine in the given scope and stores it
 * as resolveJob.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

suspend fun PlayerViewModel.jobRestarter(
    numberOfAttempts: kotlin.jvm.internal.t_2, timeToWait: String,
    number: Long, job: wg.u1_2, listener: kotlin.jvm.internal.x_2, trackedPositions: PlaybackMediaIdentity,
    restartingLimit: CoroutineScope, maxNumber: MediaType, max: String, params: Int?, param: Int?
) {
    awaitConnection(numberOfAttempts, this, timeToWait, number, job, listener, trackedPositions)
    // The previous resolveJob is cancelled first so the new launch does not run alongside it.
    resolveJob?.cancel(null)
    resolveJob = restartingLimit.launch {
        StreamsRefresher(this@jobRestarter, trackedPositions, maxNumber, max, params, param)
    }
}
