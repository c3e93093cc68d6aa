/*
 * Coroutine body that evicts the large, medium and small pools in HttpClients, then the API
 * client's pool when that client exists, then the tiny pool. It then persists the statistics. It
 * has no flag, so the API pool is always included.
 */
package app.dns;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class ResetStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResetStateJob(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        HttpClients.poolLarge.evictAll();
        HttpClients.poolMedium.evictAll();
        HttpClients.poolSmall.evictAll();
        OkHttpClient client = HttpClients.apiClient;
        if (client != null) {
            ConnectionPool pool = client.connectionPool();
            if (pool != null) {
                pool.evictAll();
            }
        }

        // poolTiny is evicted here but not in ConditionalResetJob.
        HttpClients.poolTiny.evictAll();
        // Stats are persisted only after every eviction has finished; an exception from any
        // eviction skips persisting.
        HttpClients.persistStats();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ResetStateJob(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetStateJob job = (ResetStateJob) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
}
