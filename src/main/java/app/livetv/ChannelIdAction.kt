/*
 * Turns a channel-id callback into a call to CollectionUtils.selectChannel. The constructor
 * captures the preference, message, quality, audio and caption state once, and each invoke
 * forwards that same state with the id it receives.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * Implements Function1<String, Unit>, so an instance can be passed wherever a plain (String) ->
 * Unit callback is expected.
 */
internal class ChannelIdAction(
    private val fields: LongArray,
    private val sharedPrefs: MutableLongState,
    private val message: MutableState<Any?>,
    private val availableQualities: MutableState<Any?>,
    private val playerState: Function1<String, Unit>,
    private val playErrorState: MutableState<Any?>,
    private val progressView: CategoryTree,
    private val fileName: Set<String>,
    private val episodeTitle: String,
    private val audioPref: String,
    private val selectedAudioCode: MutableState<Any?>,
    private val playerPrefs: MutableState<Any?>,
    private val captionPrefs: MutableState<Any?>,
) : Function1<String, Unit> {
    public override fun invoke(id: String) {
        // Every captured field is passed on unchanged under the same parameter name. Only
        // channelId differs between calls.
        CollectionUtils.selectChannel(
            fields = this.fields,
            sharedPrefs = this.sharedPrefs,
            message = this.message,
            availableQualities = this.availableQualities,
            playerState = this.playerState,
            playErrorState = this.playErrorState,
            progressView = this.progressView,
            fileName = this.fileName,
            episodeTitle = this.episodeTitle,
            audioPref = this.audioPref,
            selectedAudioCode = this.selectedAudioCode,
            playerPrefs = this.playerPrefs,
            captionPrefs = this.captionPrefs,
            channelId = id,
        )
    }
}
