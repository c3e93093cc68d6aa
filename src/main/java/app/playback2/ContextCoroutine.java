/*
 * A coroutine body with no suspension points that returns
 * PlaybackCapabilityProbe.INSTANCE.probeProfile for the captured Context. It can be reached
 * through the coroutine machinery or directly through the no-argument invoke.
 */
package app.playback2;

import android.content.Context;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ContextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public ContextCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    /** The body for a Kotlin caller that runs it directly (DelayedInitJob). */
    public ContextCoroutine(Context context) {
        // With a null continuation there is nothing to resume into; the direct invoke below needs
        // none.
        this(context, null);
    }

    /** Runs the body at once: the probe profile (DelayedInitJob calls it off the main thread). */
    public final Object invoke() {
        return PlaybackCapabilityProbe.INSTANCE.probeProfile(this.$context);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ContextCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike bodies that return Unit, this passes the probe result back to the caller. create
        // ignores the scope argument.
        return ((ContextCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the probe runs.
        ResultKt.throwOnFailure(result);
        return PlaybackCapabilityProbe.INSTANCE.probeProfile(this.$context);
    }
}
