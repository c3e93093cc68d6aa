/*
 * Function0 that starts a stream load when two optional indexes are both present. It captures a
 * coroutine scope, the view model, the player and a set of UI state holders. On invoke it reads
 * the current stream from the UI state and builds a StreamLoadTask with those captured values. The
 * task is then passed, with the scope, to wg.b0_2.w.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.StreamSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackStartThunk implements Function0 {
    /**
     * Only checked for null. The index values themselves are never passed on.
     */
    public final Integer $primaryIndex;
    public final Integer $secondaryIndex;
    public final CoroutineScope $scope;
    public final q0.u0_2 $uiState;
    public final PlaybackViewModel $viewModel;
    public final q0.u0_2 $currentStream;
    public final q0.u0_2 $retryTime;
    public final q0.u0_2 $streamList;
    public final q0.u0_2 $castTarget;
    public final ExoPlayer $player;
    public final q0.z0_2 $longState;
    public final q0.x0_2 $floatState;
    public final MediaType $mediaType;
    public final int $index;
    public final lg.j $callback;
    public final q0.u0_2 $extraState;
    public final q0.x0_2 $otherFloatState;

    public PlaybackStartThunk(Integer num, Integer num2, CoroutineScope coroutineScope, q0.u0_2 uiState, PlaybackViewModel playbackViewModel, q0.u0_2 currentStream, q0.u0_2 retryTime, q0.u0_2 streamList, q0.u0_2 castTarget, ExoPlayer exoPlayer, q0.z0_2 longState, q0.x0_2 floatState, MediaType mediaType, int i, lg.j callback, q0.u0_2 extraState, q0.x0_2 otherFloatState) {
        this.$primaryIndex = num;
        this.$secondaryIndex = num2;
        this.$scope = coroutineScope;
        this.$uiState = uiState;
        this.$viewModel = playbackViewModel;
        this.$currentStream = currentStream;
        this.$retryTime = retryTime;
        this.$streamList = streamList;
        this.$castTarget = castTarget;
        this.$player = exoPlayer;
        this.$longState = longState;
        this.$floatState = floatState;
        this.$mediaType = mediaType;
        this.$index = i;
        this.$callback = callback;
        this.$extraState = extraState;
        this.$otherFloatState = otherFloatState;
    }

    @Override
    public final Object invoke() {
        // If either index is null, invoke does nothing and returns Unit.
        if (this.$primaryIndex != null && this.$secondaryIndex != null) {
            String tag = PlaybackUtils.TrackTag;
            q0.u0_2 uiState = this.$uiState;
            // The stream is read from the state when invoke runs, not when the thunk is built, so
            // a later change to the UI state is picked up.
            StreamSource stream = ((PlayerUiState) uiState.getValue()).currentStream;
            CoroutineScope coroutineScope = this.$scope;
            // The task receives the scope as well as the state holders, and null as its final
            // argument. The other arguments to w are null, 0 and 3.
            wg.b0_2.w(coroutineScope, null, 0, new StreamLoadTask(this.$viewModel, stream, this.$currentStream, uiState, coroutineScope, this.$retryTime, this.$streamList, this.$castTarget, this.$player, this.$longState, this.$floatState, this.$mediaType, this.$index, this.$callback, this.$extraState, this.$otherFloatState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
