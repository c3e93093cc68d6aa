/*
 * Hands the captured view model, ChannelSnapshot and channel id to TvViewModel.findChannel from a
 * coroutine and returns whatever that lookup gives, without suspending. invoke and create both
 * route through v. v creates a fresh instance from the same three values and ignores the scope
 * argument.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

public final class KeyLookupFallbackContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;
    public final ChannelSnapshot $next;
    public final String $channelId;

    public KeyLookupFallbackContinuation(Continuation continuation, String str, ChannelSnapshot channelSnapshot, TvViewModel tvViewModel) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$next = channelSnapshot;
        this.$channelId = str;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((KeyLookupFallbackContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        // v passes the continuation first, then the id, snapshot and view model, matching the
        // constructor signature, not the order the fields are assigned.
        return new KeyLookupFallbackContinuation(continuation, this.$channelId, this.$next, this.this$0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        return TvViewModel.findChannel(this.this$0, this.$next, this.$channelId);
    }
}
