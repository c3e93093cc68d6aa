package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Stream2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that starts loading a stream only when both indices are set. If either is null it
 * does nothing.
 */
public final class PlaybackStartThunk implements Function0 {
    public final Integer $primaryIndex;
    public final Integer $secondaryIndex;
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $uiState;
    public final PlaybackViewModel $viewModel;
    public final androidx.compose.runtime.MutableState $currentStream;
    public final androidx.compose.runtime.MutableState $retryTime;
    public final androidx.compose.runtime.MutableState $streamList;
    public final androidx.compose.runtime.MutableState $castTarget;
    public final ExoPlayer $player;
    public final androidx.compose.runtime.MutableLongState $longState;
    public final androidx.compose.runtime.MutableFloatState $floatState;
    public final MediaType $mediaType;
    public final int $index;
    public final kotlin.jvm.functions.Function6 $callback;
    public final androidx.compose.runtime.MutableState $extraState;
    public final androidx.compose.runtime.MutableFloatState $otherFloatState;

    /**
     * Captures the view model, player and each UI state holder that StreamLoadTask needs, and
     * passes them on unchanged.
     */
    public PlaybackStartThunk(Integer num, Integer num2, CoroutineScope coroutineScope, androidx.compose.runtime.MutableState uiState, PlaybackViewModel playbackViewModel, androidx.compose.runtime.MutableState currentStream, androidx.compose.runtime.MutableState retryTime, androidx.compose.runtime.MutableState streamList, androidx.compose.runtime.MutableState castTarget, ExoPlayer exoPlayer, androidx.compose.runtime.MutableLongState longState, androidx.compose.runtime.MutableFloatState floatState, MediaType mediaType, int i, kotlin.jvm.functions.Function6 callback, androidx.compose.runtime.MutableState extraState, androidx.compose.runtime.MutableFloatState otherFloatState) {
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
        if (this.$primaryIndex != null && this.$secondaryIndex != null) {
            String tag = PlaybackUtils.TrackTag;
            androidx.compose.runtime.MutableState uiState = this.$uiState;
            // The stream is read from the UI state when the click happens, not when the handler is
            // built. This is separate from the $currentStream holder passed below.
            Stream2 stream = ((PlayerUiState) uiState.getValue()).currentStream;
            CoroutineScope coroutineScope = this.$scope;
            // Every call with both indices set builds a new StreamLoadTask and hands it to
            // BuildersKt.launch on the captured scope.
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StreamLoadTask(this.$viewModel, stream, this.$currentStream, uiState, coroutineScope, this.$retryTime, this.$streamList, this.$castTarget, this.$player, this.$longState, this.$floatState, this.$mediaType, this.$index, this.$callback, this.$extraState, this.$otherFloatState, null));
        }
        return Unit.INSTANCE;
    }
}
