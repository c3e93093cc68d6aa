package app.thumbnail;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.holder.MixedHolder;
import kotlin.Unit;

/**
 * Coroutine body that releases the owner's session only if the track it was created for is still
 * the owner's last track.
 */
public final class ResetOnMatchTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SeekPreviewManager owner;
    public final MixedHolder request;

    public ResetOnMatchTask(SeekPreviewManager owner, MixedHolder request, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh copy bound to the given continuation, carrying the same owner and
        // request.
        return new ResetOnMatchTask(this.owner, this.request, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((ResetOnMatchTask) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MixedHolder request = this.request;
        SeekPreviewManager owner = this.owner;
        // Reference comparison: an equal but distinct holder does not match, so a newer track's
        // session is kept.
        if (owner.lastTrack == request) {
            owner.releaseSession();
        }
        return Unit.INSTANCE;
    }
}
