/*
 * Coroutine body that keeps a selected index in step with the list in the UI state. When the
 * enabled flag is false, it sets the selected int state to the number of items in the current
 * PlayerUiState. When the flag is true, it leaves the index untouched. create does not keep the
 * scope, and invoke runs the body immediately with Unit.
 */
package app.playback2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistSizeRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $enabledState;
    public final androidx.compose.runtime.MutableIntState $selected;
    public final androidx.compose.runtime.MutableState $uiState;

    public PlaylistSizeRoutine(androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableState uiState, androidx.compose.runtime.MutableIntState selected, Continuation continuation) {
        super(2, continuation);
        this.$enabledState = enabledState;
        this.$uiState = uiState;
        this.$selected = selected;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistSizeRoutine(this.$enabledState, this.$uiState, this.$selected, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistSizeRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The values are read when the body runs, not when the routine is created.
        boolean enabled = ((Boolean) this.$enabledState.getValue());
        Unit unit = Unit.INSTANCE;
        // Enabled means nothing changes. This path returns before the items list is read.
        if (enabled) {
            return unit;
        }
        int size = ((PlayerUiState) this.$uiState.getValue()).items.size();
        androidx.compose.runtime.MutableIntState selected = this.$selected;
        // Whichever branch runs, the index ends as the item count. Example: 3 items with selected
        // at -1 or at 1 both give 3. An empty list gives 0.
        if (selected.getIntValue() < 0) {
            selected.setIntValue(size);
            return unit;
        }
        selected.setIntValue(size);
        return unit;
    }
}
