/*
 * Coroutine body that sets a TvViewModel's playback mode based solely on whether $tabs currently
 * holds a non-null String. It reads the state once per run, completes without suspending and
 * returns Unit.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import app.sync.TvViewModel;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.MutableState;
import suspending.SuspendLambda;

public final class ValueBinder extends SuspendLambda implements Function2 {
    public final MutableState $tabs;
    public final TvViewModel $vm;

    public ValueBinder(TvViewModel tvViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$vm = tvViewModel;
        this.$tabs = mutableState;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invoke makes a fresh instance tied to the given continuation and runs it directly,
        // discarding invokeSuspend's return value in favour of Unit.
        ValueBinder valueBinder = (ValueBinder) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        valueBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ValueBinder(this.$vm, this.$tabs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Null gives false and any String gives true. A non-String value in the state makes the
        // cast throw ClassCastException.
        this.$vm.setPlaybackMode(((String) this.$tabs.getValue()) != null);
        return Unit.INSTANCE;
    }
}
