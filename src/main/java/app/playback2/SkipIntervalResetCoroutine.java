/*
 * Coroutine body that sets the shared autoSkipAttempted state back to false under four conditions:
 * auto-skip is enabled, a skip interval exists, the state is currently true, and the captured
 * autoSkipAttempted value is false. It never suspends and always returns Unit.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.SkipInterval;

public final class SkipIntervalResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $autoSkipEnabled;
    public final SkipInterval $skipInterval;
    public final boolean $autoSkipAttempted;
    public final androidx.compose.runtime.MutableState $autoSkipAttempted$delegate;

    public SkipIntervalResetCoroutine(boolean autoSkipEnabled, SkipInterval skipInterval, boolean autoSkipAttempted, androidx.compose.runtime.MutableState autoSkipAttemptedState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$autoSkipEnabled = autoSkipEnabled;
        this.$skipInterval = skipInterval;
        this.$autoSkipAttempted = autoSkipAttempted;
        this.$autoSkipAttempted$delegate = autoSkipAttemptedState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SkipIntervalResetCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create copies the four captured values into a fresh instance. The boolean
        // autoSkipAttempted is fixed at construction, while the delegate state is read when the
        // body runs.
        SkipIntervalResetCoroutine skipIntervalResetCoroutine = new SkipIntervalResetCoroutine(this.$autoSkipEnabled, this.$skipInterval, this.$autoSkipAttempted, this.$autoSkipAttempted$delegate, continuation);
        return skipIntervalResetCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        // The captured boolean and the live state can differ. A live true with a captured false
        // clears the state, while true in both leaves it set.
        if (this.$autoSkipEnabled && ((Boolean) this.$autoSkipAttempted$delegate.getValue()).booleanValue() && this.$skipInterval != null && !this.$autoSkipAttempted) {
            this.$autoSkipAttempted$delegate.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
