package app.details;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Runs once per launch and settles isPlaying from the ChannelEntry currently held in playerState.
 * playerState must hold a non-null ChannelEntry, or the casts below throw.
 */
public final class PlaybackStateSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState isPlaying;
    public final MutableState playerState;
    public final MutableState readyFlag;

    public PlaybackStateSync(MutableState isPlaying, MutableState playerState, MutableState readyFlag, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.isPlaying = isPlaying;
        this.playerState = playerState;
        this.readyFlag = readyFlag;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        PlaybackStateSync copy = (PlaybackStateSync) create(scope, (kotlin.coroutines.Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        MutableState playerState = this.playerState;
        MutableState readyFlag = this.readyFlag;
        return new PlaybackStateSync(isPlaying, playerState, readyFlag, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState isPlaying = this.isPlaying;
        // Nothing is written unless isPlaying is currently true.
        if (((Boolean) isPlaying.getValue()).booleanValue()) {
            State playerState = this.playerState;
            // A non-null result clears isPlaying and sets readyFlag. Without a result, isPlaying
            // is cleared only once loading is false, so an entry that is still loading keeps it
            // true.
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
