package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.sync.TvViewModel;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Copies whether $tabs holds a value into the view model's playback mode, once per run.
 */
public final class ValueBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $tabs;
    public final TvViewModel $vm;

    public ValueBinder(TvViewModel tvViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$vm = tvViewModel;
        this.$tabs = mutableState;
    }

    /**
     * The result of invokeSuspend is discarded, and invoke always returns Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ValueBinder valueBinder = (ValueBinder) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        valueBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ValueBinder(this.$vm, this.$tabs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Null turns playback mode off and any other value turns it on. A non-null value that is
        // not a String throws ClassCastException.
        this.$vm.setPlaybackMode(((String) this.$tabs.getValue()) != null);
        return Unit.INSTANCE;
    }
}
