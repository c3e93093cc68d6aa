/*
 * Runs a coroutine body that sets three boolean Compose states to false when the PlayerState in
 * selectionFlow has a non-null selection, and changes nothing when it is null. invoke calls create
 * to build a fresh copy with the same four states and the given continuation, then runs
 * invokeSuspend on it and returns Unit. The body never suspends, so the reset finishes inside the
 * call that launches it.
 */
package app.playback2;

public final class ClearSelectionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final androidx.compose.runtime.MutableState selectionFlow;

    public final androidx.compose.runtime.MutableState selectedFlag;

    public final androidx.compose.runtime.MutableState pendingFlag;

    public final androidx.compose.runtime.MutableState activeFlag;

    public ClearSelectionCoroutine(androidx.compose.runtime.MutableState selectionFlow, androidx.compose.runtime.MutableState selectedFlag, androidx.compose.runtime.MutableState pendingFlag, androidx.compose.runtime.MutableState activeFlag, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.selectionFlow = selectionFlow;
        this.selectedFlag = selectedFlag;
        this.pendingFlag = pendingFlag;
        this.activeFlag = activeFlag;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String tag = PlaybackUtils.TAG;
        // The selection is read from the state's current value when the body runs, not when the
        // coroutine was built, so a selection cleared before launch leaves all three flags as they
        // were.
        if (((PlayerState) selectionFlow.getValue()).selection != null) {
            androidx.compose.runtime.MutableState mutableState2 = selectedFlag;
            // One shared Boolean.FALSE is written to selectedFlag, pendingFlag and activeFlag
            // together, so no other code sees only part of the reset.
            Boolean bl2 = Boolean.FALSE;
            mutableState2.setValue(bl2);
            pendingFlag.setValue(bl2);
            activeFlag.setValue(bl2);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        // create gives a new instance over the same four states, so this instance's fields are
        // never changed by a run.
        ClearSelectionCoroutine continuation = (ClearSelectionCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object v, kotlin.coroutines.Continuation c2) {
        ClearSelectionCoroutine continuation = new ClearSelectionCoroutine(selectionFlow, selectedFlag, pendingFlag, activeFlag, c2);
        return continuation;
    }
}
