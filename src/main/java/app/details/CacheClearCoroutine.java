package app.details;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutines.CoroutineScope;
import app.jvm.functions.Function2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Calls PlaybackSourceMemory.INSTANCE.initialize with the view model's appContext once per launch.
 * Any Throwable is caught and passed to c_2.l, so the coroutine still returns Unit when
 * initialization fails.
 */
public final class CacheClearCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final DetailsViewModel owner;

    public CacheClearCoroutine(DetailsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        CacheClearCoroutine copy = (CacheClearCoroutine) create((Continuation) completion, scope);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        // Each launch gets its own copy holding its scope; owner is shared between copies.
        CacheClearCoroutine copy = new CacheClearCoroutine(owner, completion);
        copy.scope = scope;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        DetailsViewModel owner = this.owner;
        try {
            PlaybackSourceMemory.INSTANCE.initialize(owner.appContext);
        } catch (Throwable e) {
            c_2.l(e);
        }
        return Unit.INSTANCE;
    }
}
