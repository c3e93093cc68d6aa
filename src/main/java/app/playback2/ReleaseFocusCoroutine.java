/*
 * Coroutine body that sets the captured Compose state to true when the captured boolean is true;
 * it never sets the state false and has no suspension point.
 */
package app.playback2;

public final class ReleaseFocusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $lifecycleOwner;
    public final androidx.compose.runtime.MutableState $stateController;

    public ReleaseFocusCoroutine(boolean lifecycleOwner, androidx.compose.runtime.MutableState stateController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$lifecycleOwner = lifecycleOwner;
        this.$stateController = stateController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // create builds a fresh instance with the same captures, so each invoke runs on its own
        // copy; invoke returns Unit whatever invokeSuspend returns.
        ReleaseFocusCoroutine coroutine = (ReleaseFocusCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReleaseFocusCoroutine(this.$lifecycleOwner, this.$stateController, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value is a failed Result, before any state is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // With $lifecycleOwner false the body does nothing.
        if (this.$lifecycleOwner) {
            this.$stateController.setValue(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
