/*
 * Coroutine body that sets the player holder's widthState to 2 when the captured flag is true, and
 * changes nothing otherwise. invoke creates a fresh instance and runs it once without suspending.
 */
package app.home;

import app.coroutine.context.Continuation;
import base.Unit;
import continuations.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;

public final class ProgressResetCoroutine extends SuspendLambda implements Function2 {
    public final boolean $isShortContent;
    public final PlayerStateHolder $appCache;

    /**
     * Parameter names differ from the fields: heroVisible fills $isShortContent and
     * cacheRepository fills $appCache. create passes the fields back in this order.
     */
    public ProgressResetCoroutine(boolean heroVisible, PlayerStateHolder cacheRepository, Continuation $completion) {
        super(2, $completion);
        this.$isShortContent = heroVisible;
        this.$appCache = cacheRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressResetCoroutine coroutine = (ProgressResetCoroutine) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ProgressResetCoroutine(this.$isShortContent, this.$appCache, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        if (this.$isShortContent) {
            // Every run with the flag set writes 2 again, so repeating the coroutine leaves the
            // same value.
            this.$appCache.widthState.setIntValue(2);
        }
        return Unit.INSTANCE;
    }
}
