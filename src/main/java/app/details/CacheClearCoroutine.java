/*
 * Runs one PlaybackSourceMemory initialization as a coroutine body bound to a DetailsViewModel.
 * invoke clones the lambda through create, which keeps the same owner and records the scope, then
 * calls invokeSuspend once with Unit; nothing in the body suspends, so that one call completes it.
 */
package app.details;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Calls PlaybackSourceMemory.INSTANCE.initialize with the view model's appContext once per launch.
 * Any Throwable is caught and passed to ResultKt.createFailure, so the coroutine still returns Unit when
 * initialization fails.
 */
public final class CacheClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope given to create; null on an instance built directly by the constructor.
     */
    public Object scope;
    public final DetailsViewModel owner;

    public CacheClearCoroutine(DetailsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        // A new copy per launch keeps the stored scope separate for each run while all copies
        // share the owner.
        CacheClearCoroutine copy = (CacheClearCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        CacheClearCoroutine copy = new CacheClearCoroutine(owner, completion);
        copy.scope = scope;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before initialization starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        DetailsViewModel owner = this.owner;
        try {
            // appContext is read when the body runs, not when the lambda is built, so the view
            // model's current value is used.
            PlaybackSourceMemory.INSTANCE.initialize(owner.appContext);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
