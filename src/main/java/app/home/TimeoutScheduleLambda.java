/*
 * Coroutine body that stamps a future time into a MutableLongState. Each run writes
 * SystemClock.elapsedRealtime() plus 150 into timeoutSource and returns Unit.
 */
package app.home;

import android.os.SystemClock;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TimeoutScheduleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableLongState timeoutSource;

    public TimeoutScheduleLambda(androidx.compose.runtime.MutableLongState timeoutSource, Continuation continuation) {
        super(2, continuation);
        this.timeoutSource = timeoutSource;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        // Unlike the other lambdas here, invoke calls create directly with the scope first, and
        // the scope itself is not kept.
        return ((TimeoutScheduleLambda) create((CoroutineScope) $this$invoke, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        return new TimeoutScheduleLambda(timeoutSource, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Despite the name, the stored value is 150 ms ahead of the current reading: an
        // elapsedRealtime of 20000 stores 20150. This clock counts from boot, keeps running
        // through deep sleep, and is not moved by wall-clock changes.
        long nowMs = SystemClock.elapsedRealtime() + 150;
        androidx.compose.runtime.MutableLongState it = this.timeoutSource;
        it.setLongValue(nowMs);
        return Unit.INSTANCE;
    }
}
