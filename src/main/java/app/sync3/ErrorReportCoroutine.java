/*
 * Sends a JSON error report through PrimeHubApi as a suspendable block. The tag, report and api
 * are fixed at construction. create copies them into a new instance bound to a fresh continuation,
 * and invoke runs that copy. invokeSuspend posts the report to the "app/error-reports" path,
 * passes itself as the continuation and returns whatever postJson returns.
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

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PrimeHubApi api;

    public final String tag;

    public final JSONObject report;

    public ErrorReportCoroutine(Continuation continuation, String tag, JSONObject report, PrimeHubApi api) {
        super(2, continuation);
        this.api = api;
        this.tag = tag;
        this.report = report;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorReportCoroutine(continuation, this.tag, this.report, this.api);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ErrorReportCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the incoming result is a failure, so a failed resumption
        // surfaces here before anything is posted.
        ResultKt.throwOnFailure(obj);
        JSONObject report = this.report;
        return PrimeHubApi.postJson(this.api, this.tag, "app/error-reports", report, this);
    }
}
