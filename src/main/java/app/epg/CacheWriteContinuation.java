package app.epg;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.util.AppHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.Result;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that writes a parsed playlist to a cache file. Each run yields a result wrapper
 * that holds either the unit value or the captured failure.
 */
public final class CacheWriteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final File file;
    public final String key;
    public final long size;
    public final ParsedPlaylist options;
    public Object scope;

    public CacheWriteContinuation(File file, String key, long size, ParsedPlaylist options, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.key = key;
        this.size = size;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Binds the scope through create, then runs the body once with the unit value.
        return ((CacheWriteContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long j = this.size;
        ParsedPlaylist options = this.options;
        // Builds a fresh instance per launch, so one run never sees another run's scope field.
        CacheWriteContinuation cacheWriteContinuation = new CacheWriteContinuation(this.file, this.key, j, options, continuation);
        cacheWriteContinuation.scope = obj;
        return cacheWriteContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        File file = this.file;
        String str = this.key;
        long j = this.size;
        ParsedPlaylist options = this.options;
        Object obj2 = Unit.INSTANCE;
        try {
            // All five playlist parts go out in a single call, keyed by key and size.
            AppHelpers.saveCacheFile(file, str, j, options.entries, options.groups, options.attributes, options.sources, options.extras);
        } catch (Throwable th) {
            // Failures are returned as a result value instead of being thrown.
            obj2 = ResultKt.createFailure(th);
        }
        return app.coroutine.ResultBoxing.boxResult(obj2);
    }
}
