/*
 * Runs as a coroutine body that sets the player's volume once. invoke makes a fresh copy through
 * create, and invokeSuspend applies the clamped volume captured at construction.
 */
package app.playback3;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class SetVolumeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final float volume;
    public SetVolumeAction(ExoPlayer $player, float $volume, Continuation $completion) {
        super(2, $completion);
        this.player = $player;
        this.volume = $volume;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope $this$launch = (CoroutineScope)p1;
        Continuation $completion = (Continuation)p2;
        return ((SetVolumeAction)this.create($this$launch, $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetVolumeAction(this.player, this.volume, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // The volume is clamped to 0..1 before it reaches the player. For example, 1.5 becomes
        // 1.0, -0.2 becomes 0.0 and 0.4 stays 0.4.
        float requestedVolume = RangesKt.coerceIn(this.volume, 0.0f, 1.0f);
        ((ExoPlayer)this.player).setVolume(requestedVolume);
        return Unit.INSTANCE;
    }
}
