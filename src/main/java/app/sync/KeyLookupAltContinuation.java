package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Same lookup as KeyLookupContinuation. It hands the captured snapshot and channel id to
 * TvViewModel.findChannel and returns that result as is.
 */
public final class KeyLookupAltContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;
    public final ChannelSnapshot $next;
    public final String $channelId;

    public KeyLookupAltContinuation(Continuation continuation, String str, ChannelSnapshot channelSnapshot, TvViewModel tvViewModel) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$next = channelSnapshot;
        this.$channelId = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((KeyLookupAltContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each run gets a new instance built from the same captured values. The constructor order is
     * id, snapshot, then view model.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyLookupAltContinuation(continuation, this.$channelId, this.$next, this.this$0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return TvViewModel.findChannel(this.this$0, this.$next, this.$channelId);
    }
}
