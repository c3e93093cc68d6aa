/*
 * Reconciles three Compose states in one pass per launch. While isPlaying is true, it reads
 * playerState as a ChannelEntry: a non-null result clears isPlaying and sets readyFlag, and no
 * result with loading false only clears isPlaying. When isPlaying is false nothing changes. invoke
 * builds a fresh copy through create and runs invokeSuspend once with Unit.
 */
package app.details;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutines.CoroutineScope;
import app.jvm.functions.Function2;
import app.runtime.MutableState;
import app.runtime.State;

public final class PlaybackStateSync extends SuspendLambda implements Function2 {
    public final MutableState isPlaying;
    public final MutableState playerState;
    public final MutableState readyFlag;

    public PlaybackStateSync(MutableState isPlaying, MutableState playerState, MutableState readyFlag, app.coroutine.context.Continuation completion) {
        super(2, completion);
        this.isPlaying = isPlaying;
        this.playerState = playerState;
        this.readyFlag = readyFlag;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        PlaybackStateSync copy = (PlaybackStateSync) create((app.coroutine.context.Continuation) completion, scope);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final app.coroutine.context.Continuation create(app.coroutine.context.Continuation completion, Object value) {
        MutableState playerState = this.playerState;
        MutableState readyFlag = this.readyFlag;
        return new PlaybackStateSync(isPlaying, playerState, readyFlag, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result passes through c_2.J before any state is read.
        c_2.J(result);
        MutableState isPlaying = this.isPlaying;
        if (((Boolean) isPlaying.getValue()).booleanValue()) {
            State playerState = this.playerState;
            // result is checked before loading, so an entry with a result ends playing and raises
            // readyFlag even while loading is true.
            if (((ChannelEntry) playerState.getValue()).result != null) {
                isPlaying.setValue(Boolean.FALSE);
                readyFlag.setValue(Boolean.TRUE);
            } else if (!((ChannelEntry) playerState.getValue()).loading) {
                isPlaying.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
