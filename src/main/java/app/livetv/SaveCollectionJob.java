/*
 * Coroutine body that hands the stored collection to the repository's store.saveAll and returns
 * whatever that call returns as its result. invoke and create both go through v, which builds a
 * fresh instance over the same repository and collection and ignores the scope argument.
 */
package app.livetv;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveCollectionJob extends cg.i_2 implements Function2 {
    public final Collection items;
    public final LiveTvCache repository;

    public SaveCollectionJob(LiveTvCache liveTvCache, Collection collection, Continuation continuation) {
        super(2, continuation);
        this.repository = liveTvCache;
        this.items = collection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveCollectionJob) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new SaveCollectionJob(this.repository, this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // No try block surrounds this call, so an exception from saveAll leaves invokeSuspend as
        // it is.
        return this.repository.store.saveAll(this.items);
    }
}
