/*
 * Persists a set of ids in a coroutine by handing the captured LinkedHashSet to the view model's
 * iptvRepository.persistIds and returning that call's result. invoke and create both go through v.
 * v builds a fresh instance with the same view model and set and drops the scope argument.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

import java.util.LinkedHashSet;

public final class PersistSetContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;
    public final LinkedHashSet $ids;

    public PersistSetContinuation(TvViewModel tvViewModel, LinkedHashSet linkedHashSet, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = linkedHashSet;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((PersistSetContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new PersistSetContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // The same LinkedHashSet reference given at construction is passed on, so changes made to
        // it before this runs are seen here.
        return this.this$0.iptvRepository.persistIds(this.$ids);
    }
}
