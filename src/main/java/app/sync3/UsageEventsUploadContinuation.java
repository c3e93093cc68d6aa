/*
 * A coroutine body that posts a JSON payload to the app/usage-events path for a given user through
 * PrimeHubApi.postJson. create copies the captured user id, payload and API into a new instance,
 * so each run has its own frame. invokeSuspend passes itself to postJson as continuation, ignores
 * postJson's return value, and returns Unit.
 */
package app.sync3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class UsageEventsUploadContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PrimeHubApi repo;
    public final String userId;
    public final JSONObject payload;

    public UsageEventsUploadContinuation(Continuation continuation, String userId, JSONObject payload, PrimeHubApi api) {
        super(2, continuation);
        this.repo = api;
        this.userId = userId;
        this.payload = payload;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((UsageEventsUploadContinuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept. The new instance carries only the three captured values
        // and the completion continuation.
        return new UsageEventsUploadContinuation(continuation, userId, payload, repo);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        PrimeHubApi.postJson(repo, userId, "app/usage-events", payload, this);
        return Unit.INSTANCE;
    }
}
