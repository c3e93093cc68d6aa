package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that resolves the captured channel id against a channel snapshot. The result of
 * TvViewModel.findChannel is passed back unchanged.
 */
public final class KeyLookupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;
    public final ChannelSnapshot $next;
    public final String $channelId;

    public KeyLookupContinuation(Continuation continuation, String str, ChannelSnapshot channelSnapshot, TvViewModel tvViewModel) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$next = channelSnapshot;
        this.$channelId = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((KeyLookupContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each run gets a new instance that carries the same id, snapshot and view model. Note that
     * the constructor takes the id before the snapshot.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyLookupContinuation(continuation, this.$channelId, this.$next, this.this$0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return TvViewModel.findChannel(this.this$0, this.$next, this.$channelId);
    }
}
