/*
 * Runs with a CoroutineScope. Unless a URL is being edited, it asks FocusRequests to focus the
 * player and then sets a cooldown deadline 150 ms after the current elapsed-realtime clock in a
 * shared MutableLongState. invoke builds a fresh copy through create, which also stores the scope,
 * and runs invokeSuspend on that copy. The focus request is wrapped in a try block, so a throw
 * from it does not stop the cooldown write.
 */
package app.settings;

import android.os.SystemClock;
import app.compose.FocusRequests;

public final class ReleasePlayerJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    /**
     * When this is true, invokeSuspend returns unit at once, with no focus request and no cooldown
     * change.
     */
    public final boolean editingUrl;
    public final androidx.compose.ui.focus.FocusRequester player;
    /**
     * The caller passes this state in and keeps the same object, so the value set here is visible
     * wherever the caller reads it.
     */
    public final androidx.compose.runtime.MutableLongState $cooldownUntil$delegate;

    public ReleasePlayerJob(boolean editingUrl, androidx.compose.ui.focus.FocusRequester player, androidx.compose.runtime.MutableLongState cooldownUntil, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.editingUrl = editingUrl;
        this.player = player;
        this.$cooldownUntil$delegate = cooldownUntil;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) value;
        ReleasePlayerJob releasePlayerJob = (ReleasePlayerJob) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        releasePlayerJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        androidx.compose.ui.focus.FocusRequester player = this.player;
        androidx.compose.runtime.MutableLongState cooldownUntil = this.$cooldownUntil$delegate;
        ReleasePlayerJob releasePlayerJob = new ReleasePlayerJob(this.editingUrl, player, cooldownUntil, continuation);
        releasePlayerJob.scope = result;
        return releasePlayerJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (!this.editingUrl) {
            androidx.compose.ui.focus.FocusRequester player = this.player;
            try {
                FocusRequests.requestFocus(player);
            } catch (Throwable th) {
                // The Throwable becomes a failure value that is then discarded, so execution goes
                // on to the cooldown write.
                kotlin.ResultKt.createFailure(th);
            }
            // elapsedRealtime counts from boot and is unaffected by wall-clock changes. For
            // example, at 1,000,000 ms the stored deadline is 1,000,150.
            long cooldownUntil = SystemClock.elapsedRealtime() + 150L;
            androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
            this.$cooldownUntil$delegate.setLongValue(cooldownUntil);
        }
        return unit;
    }
}
