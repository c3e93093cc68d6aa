/*
 * Guards a playback reload for one channel and then hands the work to netStarted. A call that
 * passes the guards clears channelCache and loadingState. It then passes netStarted the shared
 * playback state, the recovery helpers, the job and pair arrays and the coroutine scope, so all
 * reload work happens there.
 */
package app.livetv

import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

/**
 * Invoked with a channel id; when it is the selected channel, no program is selected and the
 * channel status does not block it, resets the list state and reloads playback with the
 * reason "network_regained".
 */
class ChannelSelectHandler2(
    private val channelCache: LinkedHashMap<*, *>,
    private val settingsRepo: Config,
    private val settingsStore: Logger2,
    private val selectedChannelId: q0.b1_2<String>,
    private val selectedChannel: q0.b1_2<*>,
    private val channelStatus: q0.b1_2<Banner?>,
    private val indexState: q0.y0_2,
    private val focusCounter: q0.z0_2,
    private val loadingState: q0.b1_2<Any?>,
    private val playerController: EnrichedChannel,
    private val playerControllerRecovery: PlaybackRecovery,
    private val availability: q0.b1_2<*>,
    private val jobs: Array<wg.d1_2>,
    private val pairs: Array<vf.l_2>,
    private val session: PlaybackRecovery2,
    private val controller: PlaybackController2,
    private val counter: q0.z0_2,
    private val jobs2: Array<wg.d1_2>,
    private val scope: CoroutineScope,
) : Function1<String, Unit> {

    override fun invoke(channelId: String) {
        if (this.selectedChannelId.value != channelId || (this.selectedChannel.value as EpgProgram?) != null) return

        val sourceState = this.channelStatus.value
        // A null status never blocks the reload; only a non-null status with blocksReload set
        // does.
        if (sourceState != null && sourceState.blocksReload) return

        this.channelCache.clear()
        this.indexState.i(0)

        if (this.settingsRepo.verboseLogging) {
            this.focusCounter.h()
        }
        this.loadingState.value = null

        // The selectedChannelId state, not the parameter, goes in as channelId; the guard above
        // makes the two equal at this point. focusCounter goes in as counter and counter goes in
        // as playerCounter, so swapping them changes which counter netStarted touches.
        netStarted(
            playerController = this.playerController,
            playerControllerRecovery = this.playerControllerRecovery,
            counter = this.focusCounter,
            availability = this.availability,
            jobs = this.jobs,
            pairs = this.pairs,
            session = this.session,
            controller = this.controller,
            playerCounter = this.counter,
            players = this.jobs2,
            scope = this.scope,
            channelId = this.selectedChannelId,
            reason = "network_regained"
        )
    }
}
