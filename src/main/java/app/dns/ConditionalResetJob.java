/*
 * Coroutine body that drops pooled connections. It always evicts the large, medium and small pools
 * in HttpClients. When resetAll is set, it also evicts the connection pool of the API client, if
 * one exists.
 */
package app.dns;

import app.core.RedactionPatterns;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class ConditionalResetJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean resetAll;

    public ConditionalResetJob(boolean resetAll, Continuation completion) {
        super(2, completion);
        this.resetAll = resetAll;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        HttpClients.poolLarge.evictAll();
        HttpClients.poolMedium.evictAll();
        HttpClients.poolSmall.evictAll();
        if (this.resetAll) {
            OkHttpClient client = HttpClients.apiClient;
            // When apiClient or its pool is null, the extra eviction is skipped without error.
            if (client != null) {
                ConnectionPool pool = client.connectionPool();
                if (pool != null) {
                    pool.evictAll();
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // The new instance copies resetAll, so every launch keeps the same flag.
        return new ConditionalResetJob(this.resetAll, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ConditionalResetJob job = (ConditionalResetJob) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
}
