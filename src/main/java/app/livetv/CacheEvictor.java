/*
 * Drops one stream's entry from a resolver cache, but only when a reload or retry is pending and
 * an error message is present. invoke builds a fresh copy through create, which passes along the
 * same cache and state holders, and runs invokeSuspend on it. invokeSuspend reads those states,
 * turns the current stream URL into a cache key and removes that key from the shared
 * LinkedHashMap. It never suspends, and both invoke and invokeSuspend return Unit.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.compose.runtime.MutableState;
import app.compose.runtime.MutableState2;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.types.Unit;

import java.util.LinkedHashMap;

public final class CacheEvictor extends SuspendLambda implements Function2 {
    /**
     * Held by reference, so the removal in invokeSuspend changes the caller's map and not a copy.
     */
    public final LinkedHashMap $resolverCache;
    public final MutableState $reloadPending$delegate;
    public final MutableState $retryPending$delegate;
    public final MutableState $errorMessage$delegate;
    public final MutableState2 $streamUrl$delegate;

    public CacheEvictor(LinkedHashMap linkedHashMap, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState2 mutableState22, Continuation continuation) {
        super(2, continuation);
        this.$resolverCache = linkedHashMap;
        this.$reloadPending$delegate = mutableState;
        this.$retryPending$delegate = mutableState2;
        this.$errorMessage$delegate = mutableState3;
        this.$streamUrl$delegate = mutableState22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments arrive as (scope, continuation) but create takes them in the reverse
        // order, and create ignores the scope.
        CacheEvictor cacheEvictor = (CacheEvictor) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        cacheEvictor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new CacheEvictor(this.$resolverCache, this.$reloadPending$delegate, this.$retryPending$delegate, this.$errorMessage$delegate, this.$streamUrl$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        boolean isReloadPending = CollectionUtils.isReloadPending(this.$reloadPending$delegate);
        Unit unit = Unit.INSTANCE;
        // Eviction needs two things: a pending reload or retry, and a non-null error message. The
        // retry state is read only when no reload is pending. With a reload pending but no error
        // message, nothing is removed.
        if ((isReloadPending || CollectionUtils.isRetryPending(this.$retryPending$delegate)) && ((String) this.$errorMessage$delegate.getValue()) != null) {
            String str = (String) this.$streamUrl$delegate.getValue();
            // A null URL, or a URL for which toCacheKey returns null, leaves the cache untouched.
            if (str != null) {
                String cacheKey = CollectionUtils.toCacheKey(str);
                if (cacheKey != null) {
                    this.$resolverCache.remove(cacheKey);
                }
            }
        }
        return unit;
    }
}
