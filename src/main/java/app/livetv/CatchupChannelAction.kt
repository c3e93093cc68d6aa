/*
 * Handles a pick from the catch-up channel list. It resolves the program to pass along, builds a
 * stream loader, and then either loads the channel right away or hands the loader to an access
 * requester. Each call builds fresh helper objects from the captured state. This means changes to
 * that state between picks are seen on the next pick. The MutableState holders come from the
 * caller and are passed on to the notifiers, the click handler and the access requester.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.playback2.StreamListLoader
import app.details.ReferenceAdapter
import app.sync.TvViewModel
import q0.u0_2

class CatchupChannelAction(
    private val programsByChannel: LiveTvEpgWindowState,
    private val viewModel: TvViewModel,
    private val programsMap: Map<String, Any?>,
    private val dateState: u0_2,
    private val selectedDayState: MutableState<Long>,
    private val visibleSet: Set<String>,
    private val header: Set<String>,
    private val adultFilterMap: Map<String, Any?>,
    private val channelId: String,
    private val channelName: String,
    private val programState: MutableState<Any?>,
    private val offsetState: MutableState<Long>,
    private val reminderState: MutableState<Boolean>,
    private val recordState: MutableState<Boolean>,
    private val archiveState: MutableState<Boolean>,
    private val liveState: MutableState<Boolean>,
    private val fullscreenState: MutableState<Boolean>,
    private val volumeState: MutableState<Float>,
) : Function1<EnrichedChannel, Unit> {
    override fun invoke(channel: EnrichedChannel) {
        // Looks up the channel's entry in programsByChannel by its source channel id, gets the
        // active programs for the selected day from activeProgramsFor, and passes both to
        // resolveProgram. The result goes to the loader as its program argument.
        val live =
            LiveTvScreenContentKt.resolveProgram(
                programsByChannel.programsByChannel[channel.source.channelId()],
                LiveTvScreenContentKt.activeProgramsFor(programsMap, dateState, selectedDayState, channel),
            )
        // The filter is built per call and applied once to the channel to choose the branch below.
        val adultFilter = ChannelAdultFilter(visibleSet, header, adultFilterMap, 1)
        val adultAccess =
            AdultAccessRequester(
                channelId,
                channelName,
                programState,
                offsetState,
                reminderState,
                1,
            )
        // The loader gets the channel, the resolved program, and two callbacks bound to the view
        // model's prefetchFullscreenCatchupGuide and refreshCatchupHistoryForChannel. It also gets
        // notifiers over the record, archive, live and fullscreen flags, plus a click handler over
        // the volume state.
        val loader =
            StreamListLoader(
                ReferenceAdapter(1, viewModel, TvViewModel::class.java, "prefetchFullscreenCatchupGuide", "prefetchFullscreenCatchupGuide(Ljava/lang/String;)V", 0, 27),
                channel,
                ReferenceAdapter(1, viewModel, TvViewModel::class.java, "refreshCatchupHistoryForChannel", "refreshCatchupHistoryForChannel(Ljava/lang/String;)V", 0, 28),
                live,
                AlertNotifier(recordState, 7),
                AlertNotifier(archiveState, 8),
                AlertNotifier(liveState, 9),
                AlertNotifier(fullscreenState, 10),
                ClickLambda(volumeState, 10),
            )
        // Filtered channels go through the access request first; others load directly.
        if (adultFilter(channel)) {
            // load is not called on this path, so whether and when loading happens is left to the
            // requester.
            adultAccess(loader)
        } else {
            loader.load()
        }
    }
}
