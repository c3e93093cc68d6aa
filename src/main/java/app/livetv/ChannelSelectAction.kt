/*
 * Handles choosing a channel. It picks an input value from the credential states and the channel
 * id, takes a snapshot of the session token, and passes both with the screen's state holders to
 * switchChannel as an explicit change. The selected channel id is stored only after switchChannel
 * returns. Until then, selectedChannelState still holds the previous id.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import q0.u0_2
import q0.z0_2
import wg.d1_2

class ChannelSelectAction(
    private val providerId: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val profileId: MutableState<String>,
    private val sessionToken: MutableState<String>,
    private val streamUrl: String,
    private val servers: Array<d1_2?>,
    private val playlistState: u0_2,
    private val epgState: u0_2,
    private val favoritesState: u0_2,
    private val sortOption: z0_2,
    private val hideWatchedState: MutableState<Boolean>,
    private val groupState: u0_2,
    private val categoryState: u0_2,
    private val sourceState: u0_2,
    private val autoplayState: MutableState<Boolean>,
    private val resumeState: MutableState<String>,
    private val subtitleState: MutableState<String>,
    private val audioState: MutableState<String>,
    private val qualityState: MutableState<String>,
    private val aspectState: MutableState<Int>,
    private val filterState: MutableState<String>,
    private val searchState: MutableState<String>,
    private val selectedChannelState: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(channelId: String) {
        // The argument order sets precedence: the provider id, username, password and profile id
        // are all listed before channelId.
        val rawInput = ChannelUtils.firstNonBlank(providerId.value, username.value, password.value, profileId.value, channelId)
        // The token is read once, before the switch, so switchChannel gets the value that was
        // current at selection time.
        val activeSourceToken = sessionToken.value
        // The arguments are not in constructor order: password, username and providerId are
        // interleaved with the other states. The last two arguments are ChangeMode.EXPLICIT and
        // true.
        LiveTvScreenContentKt.switchChannel(
            streamUrl,
            servers,
            playlistState,
            epgState,
            favoritesState,
            sortOption,
            hideWatchedState,
            groupState,
            categoryState,
            sourceState,
            autoplayState,
            password,
            resumeState,
            subtitleState,
            username,
            providerId,
            audioState,
            qualityState,
            aspectState,
            filterState,
            searchState,
            rawInput,
            activeSourceToken,
            ChangeMode.EXPLICIT,
            true,
        )
        // Setting this last keeps observers of the selection from seeing the new id before the
        // switch has run.
        selectedChannelState.value = channelId
    }
}
