/*
 * Coroutine body for a Compose effect that may hand focus to the search controller and then
 * postpones search resumption. `create` copies the captured states into a fresh instance and
 * stores the coroutine scope in `L$0`. `invoke` builds that instance and runs `invokeSuspend` once
 * to completion, with no suspension point. Focus is requested only when there is no speech error,
 * the mode is `SEARCH_INPUT` and the speech-error state is false. The resume deadline is written
 * on every run and uses `SystemClock.elapsedRealtime`, so wall-clock changes do not shift it.
 */
package app.discover;

import android.os.SystemClock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.compose.FocusRequests;

public final class SearchActivityTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester $controllerFocusRequester;
    public final MutableState $searchMode$delegate;
    public final MutableLongState $searchResumeAtMs$delegate;
    public final MutableState $showSpeechError$delegate;
    public final boolean $speechError;
    public Object L$0;

    public SearchActivityTracker(boolean speechError, MutableState mutableState, MutableState mutableState2, FocusRequester focusRequester, MutableLongState mutableLongState, Continuation continuation) {
        super(2, continuation);
        this.$speechError = speechError;
        this.$searchMode$delegate = mutableState;
        this.$showSpeechError$delegate = mutableState2;
        this.$controllerFocusRequester = focusRequester;
        this.$searchResumeAtMs$delegate = mutableLongState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchActivityTracker searchActivityTracker = new SearchActivityTracker(this.$speechError, this.$searchMode$delegate, this.$showSpeechError$delegate, this.$controllerFocusRequester, this.$searchResumeAtMs$delegate, continuation);
        // The scope passed to `create` is kept so that `invokeSuspend` can read it back from
        // `L$0`.
        searchActivityTracker.L$0 = obj;
        return searchActivityTracker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchActivityTracker) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result is a failure, it is rethrown here before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // All three conditions must hold. For example, `SEARCH_INPUT` mode with the speech-error
        // dialog showing skips the focus request but still sets the resume time.
        if (!this.$speechError && (SearchMode) this.$searchMode$delegate.getValue() == SearchMode.SEARCH_INPUT && !((Boolean) this.$showSpeechError$delegate.getValue()).booleanValue()) {
            try {
                FocusRequests.requestFocus(this.$controllerFocusRequester);
            } catch (Throwable e) {
                // A throw from `requestFocus` is wrapped and dropped, so the resume-time write
                // below still runs.
                kotlin.ResultKt.createFailure(e);
            }
        }
        // Search may resume 350 ms from now.
        this.$searchResumeAtMs$delegate.setLongValue(SystemClock.elapsedRealtime() + 350L);
        return Unit.INSTANCE;
    }
}
