/*
 * Releases the owner's session only when the request this task was built for is still the owner's
 * lastTrack. invoke builds a fresh copy through v and runs it at once, without suspending.
 */
package app.thumbnail;

import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.holder.MixedHolder;
import app.lang.Unit;

public final class ResetOnMatchTask extends SuspendLambda implements Function2 {

    public final SeekPreviewManager owner;
    public final MixedHolder request;

    public ResetOnMatchTask(SeekPreviewManager owner, MixedHolder request, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    /**
     * Each call gives a new task with the same owner and request, so one instance may be launched
     * more than once.
     */
    public final Continuation v(Continuation continuation, Object value) {
        return new ResetOnMatchTask(this.owner, this.request, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((ResetOnMatchTask) v((Continuation) p2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        MixedHolder request = this.request;
        SeekPreviewManager owner = this.owner;
        // This is a reference comparison, not equals. A request replaced in the meantime, even by
        // an equal one, leaves the session alone; two nulls match.
        if (owner.lastTrack == request) {
            owner.releaseSession();
        }
        return Unit.INSTANCE;
    }
}
