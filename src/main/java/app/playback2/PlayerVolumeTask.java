/*
 * One-shot coroutine body that reads a float Compose state and applies it to the player as
 * playback speed. It keeps the player's current pitch. It never suspends, so a single invocation
 * applies the value.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerVolumeTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableFloatState volumeFlag;

    public PlayerVolumeTask(ExoPlayer exoPlayer, androidx.compose.runtime.MutableFloatState volumeFlag, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = exoPlayer;
        this.volumeFlag = volumeFlag;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayerVolumeTask) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new PlayerVolumeTask(this.player, this.volumeFlag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String tag = PlaybackUtils.TrackTag;
        float value = this.volumeFlag.getFloatValue();
        // Casts through BasePlayer and back to ExoPlayer; a player that is not a BasePlayer throws
        // ClassCastException.
        androidx.media3.exoplayer.ExoPlayer impl = (androidx.media3.exoplayer.ExoPlayer) ((androidx.media3.common.BasePlayer) this.player);
        androidx.media3.common.PlaybackParameters current = impl.getPlaybackParameters();
        // The float becomes the speed argument of PlaybackParameters. For example, 1.5 with pitch
        // 1.0 plays at 1.5x with unchanged pitch. The PlaybackParameters constructor rejects a
        // value of zero or less.
        impl.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(value, current.pitch));
        return kotlin.Unit.INSTANCE;
    }
}
