/*
 * Coroutine body that performs background maintenance on a DiskLruCache while holding its monitor.
 * It trims the cache to size, then rewrites the journal once enough operations have piled up.
 * Failures are recorded in flags on the cache rather than thrown. create binds a fresh task to the
 * same cache, and invoke creates one and runs it at once.
 */
package app.diskcache;

import cg.SuspendLambda;

import java.io.IOException;

import vf.Unit;

import wg.CoroutineScope;

import lg.Function2;

import app.coroutine.context.Continuation;

import bg.CoroutineSingletons;

import app.ui.details.DetailsScreenKt;

public final class TrimTask extends SuspendLambda implements Function2 {
    public final DiskLruCache cache;
    public TrimTask(DiskLruCache diskLruCache, Continuation continuation) {
        super(2, continuation);
        cache = diskLruCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new task for the given continuation and runs it immediately with Unit as its
        // resumed value.
        return ((TrimTask) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object create(Continuation continuation, Object obj) {
        DiskLruCache currentCache = cache;
        return new TrimTask(currentCache, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons kCoroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        DiskLruCache currentCache = cache;
        synchronized (currentCache) {
            // A cache that is not yet initialized, or is already closed, is left untouched, so
            // running the task after shutdown does nothing.
            if (currentCache.initialized && !currentCache.closed) {
                try {
                    // trimToSize may throw an undeclared IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    currentCache.trimToSize();
                } catch (IOException unused) {
                    // A failed trim is recorded rather than thrown, so the task still completes;
                    // Cache.remove and Cache.evictAll clear this flag later.
                    cache.mostRecentTrimFailed = true;
                }

                try {
                    // writeJournal may throw an undeclared IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    // The journal is rewritten only after at least 2000 operations since the last
                    // rewrite; at 1999 it is left alone.
                    if (cache.operationsSinceRewrite >= 2000) {
                        cache.writeJournal();
                    }
                } catch (IOException unused2) {
                    // On a rewrite failure the flag is set, and journalWriter is replaced by a
                    // writer that wrapSource builds over a new hi.Confidence, so later journal
                    // writes go there.
                    DiskLruCache currentCache2 = cache;
                    currentCache2.mostRecentRebuildFailed = true;
                    currentCache2.journalWriter = DetailsScreenKt.wrapSource(new hi.Confidence());
                }
            }
        }
        // The body never returns COROUTINE_SUSPENDED, so it finishes in a single call.
        return Unit.INSTANCE;
    }
}
