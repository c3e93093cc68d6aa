package app.livetv;

import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.LinkedHashMap;

/**
 * Removes the resolver cache entry for the current stream when a reload or retry is pending after
 * an error. This keeps the entry tied to the failure out of the cache.
 */
public final class CacheEvictor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LinkedHashMap $resolverCache;
    public final MutableState $reloadPending$delegate;
    public final MutableState $retryPending$delegate;
    public final MutableState $errorMessage$delegate;
    public final MutableState $streamUrl$delegate;

    public CacheEvictor(LinkedHashMap linkedHashMap, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState22, Continuation continuation) {
        super(2, continuation);
        this.$resolverCache = linkedHashMap;
        this.$reloadPending$delegate = mutableState;
        this.$retryPending$delegate = mutableState2;
        this.$errorMessage$delegate = mutableState3;
        this.$streamUrl$delegate = mutableState22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CacheEvictor cacheEvictor = (CacheEvictor) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so all eviction has finished before Unit is returned. The
        // result of invokeSuspend is dropped.
        cacheEvictor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheEvictor(this.$resolverCache, this.$reloadPending$delegate, this.$retryPending$delegate, this.$errorMessage$delegate, this.$streamUrl$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isReloadPending = ((Boolean) this.$reloadPending$delegate.getValue());
        Unit unit = Unit.INSTANCE;
        // A pending flag and a non-null error message are both required. A pending reload with no
        // error leaves the cache alone.
        if ((isReloadPending || ((Boolean) this.$retryPending$delegate.getValue())) && ((String) this.$errorMessage$delegate.getValue()) != null) {
            String str = (String) this.$streamUrl$delegate.getValue();
            if (str != null) {
                // A stream URL that gives no cache key is skipped. Removing a key that is absent
                // does nothing on a LinkedHashMap.
                String cacheKey = CollectionUtils.toCacheKey(str);
                if (cacheKey != null) {
                    this.$resolverCache.remove(cacheKey);
                }
            }
        }
        return unit;
    }
}
