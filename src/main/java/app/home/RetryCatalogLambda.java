/*
 * Coroutine body that writes a catalog category cache. It captures a HomeViewModel2, a list and
 * two strings, and when run calls HomeViewModel2.saveCategoryCache with them. A Throwable from
 * that call is caught and handed to c_2.l, so a failed save does not propagate out of this body.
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

public final class RetryCatalogLambda extends SuspendLambda implements Function2 {
    public final List items;
    public final String catalogId;
    public final HomeViewModel2 repository;
    public final String title;
    public Object result;

    public RetryCatalogLambda(HomeViewModel2 repository, List items, String catalogId, String title, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.items = items;
        this.catalogId = catalogId;
        this.title = title;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        // v takes the continuation first and the scope second, the reverse of create's parameter
        // order.
        return ((RetryCatalogLambda) v((Continuation) obj, (CoroutineScope) $this$invoke)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    public final Continuation v(Continuation continuation, Object value) {
        RetryCatalogLambda lambdaContinuation = new RetryCatalogLambda(repository, items, catalogId, title, continuation);
        // The scope passed to create is kept in the result field, which is separate from the
        // result parameter of invokeSuspend.
        lambdaContinuation.result = value;
        return lambdaContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        CoroutineScope scope = (CoroutineScope) this.result;
        try {
            HomeViewModel2 repository$iv = this.repository;
            List items$iv = this.items;
            String categoryId$iv = this.catalogId;
            String title$iv = this.title;
            // catalogId is passed in the category id position, ahead of title.
            HomeViewModel2.saveCategoryCache(repository$iv, items$iv, categoryId$iv, title$iv);
        } catch (Throwable e$iv) {
            c_2.l(e$iv);
        }
        return Unit.INSTANCE;
    }
}
