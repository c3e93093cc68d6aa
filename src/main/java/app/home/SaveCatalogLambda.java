/*
 * Coroutine body that calls HomeViewModel2.cacheHomeCatalogs with a captured repository, a list
 * and three strings, then returns Unit. Unlike the retry body it has no try/catch, so a Throwable
 * from the cache call propagates out of invokeSuspend.
 */
package app.home;

import androidx.leanback.transition.c_2;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveCatalogLambda extends SuspendLambda implements Function2 {
    public final String category;
    public final String title;
    public final List items;
    public final String catalogId;
    public final HomeViewModel2 repository;

    /**
     * The constructor takes repository, items, catalogId, title, category in that order, while the
     * fields are declared in a different order. Both v and the cache call follow the constructor
     * order.
     */
    public SaveCatalogLambda(HomeViewModel2 repository, List items, String catalogId, String title, String category, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.items = items;
        this.catalogId = catalogId;
        this.title = title;
        this.category = category;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        return ((SaveCatalogLambda) v((Continuation) obj, (CoroutineScope) $this$invoke)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    public final Continuation v(Continuation continuation, Object value) {
        // The scope value passed to create is dropped. Each copy gets only the captured values and
        // the new continuation.
        return new SaveCatalogLambda(repository, items, catalogId, title, category, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        HomeViewModel2 $this$cacheHomeCatalogs$iv = this.repository;
        List items$iv = this.items;
        String catalogId$iv = this.catalogId;
        String title$iv = this.title;
        String category$iv = this.category;
        HomeViewModel2.cacheHomeCatalogs($this$cacheHomeCatalogs$iv, items$iv, catalogId$iv, title$iv, category$iv);
        return Unit.INSTANCE;
    }
}
