package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashSet;

/**
 * Suspend block that passes the captured id set to the repository's persistIds and returns
 * whatever that call returns.
 */
public final class PersistSetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;
    public final LinkedHashSet $ids;

    public PersistSetContinuation(TvViewModel tvViewModel, LinkedHashSet linkedHashSet, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = linkedHashSet;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((PersistSetContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every new instance receives the same set reference. It is not copied here.
        return new PersistSetContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.this$0.iptvRepository.persistIds(this.$ids);
    }
}
