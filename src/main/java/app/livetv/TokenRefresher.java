/*
 * Coroutine body that reads the labels and buffer sizes of one buffer policy, playback status and
 * track cap, then finishes at once with Unit. It has no suspension point. invoke builds a fresh
 * instance through create, runs it to completion and always returns Unit.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class TokenRefresher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LiveTvBufferPolicy policy;

    public final PlaybackStatus status;

    public final boolean enabled;

    public final int attempt;

    public final LiveTvTrackCap trackCap;

    /**
     * super receives an arity of 2, matching invoke's scope and continuation arguments; the other
     * values are stored as given.
     */
    public TokenRefresher(LiveTvBufferPolicy policy, PlaybackStatus status, boolean enabled, int attempt, LiveTvTrackCap trackCap, Continuation continuation) {
        super(2, continuation);
        this.policy = policy;
        this.status = status;
        this.enabled = enabled;
        this.attempt = attempt;
        this.trackCap = trackCap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TokenRefresher(this.policy, this.status, this.enabled, this.attempt, this.trackCap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        TokenRefresher tokenRefresher = (TokenRefresher) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        tokenRefresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown here, before any field is touched.
        ResultKt.throwOnFailure(result);
        // The values are read here but nothing is done with them
        LiveTvBufferPolicy liveTvBufferPolicy = this.policy;
        String label = liveTvBufferPolicy.label;
        // Each read dereferences its object, so a null policy, status or trackCap throws
        // NullPointerException here.
        this.status.name();
        String capLabel = this.trackCap.label;
        int minBufferMs = liveTvBufferPolicy.minBufferMs;
        int maxBufferMs = liveTvBufferPolicy.maxBufferMs;
        int bufferForPlaybackMs = liveTvBufferPolicy.bufferForPlaybackMs;
        return Unit.INSTANCE;
    }
}
