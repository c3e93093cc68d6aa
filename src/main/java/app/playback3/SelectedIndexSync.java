/*
 * Runs as a coroutine body through invoke, then create, then invokeSuspend. indexState holds which
 * list is selected, as a nullable Integer, and selectionState the position within it. The lists
 * are shared by reference, so each run sees their current contents.
 */
package app.playback3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears the selected list index when that list is empty; otherwise keeps the
 * selection inside the bounds of that list.
 */
public final class SelectedIndexSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState indexState;
    public final ArrayList lists;
    public final MutableIntState selectionState;

    public SelectedIndexSync(MutableState indexState, ArrayList arrayList, MutableIntState selectionState, Continuation continuation) {
        super(2, continuation);
        this.indexState = indexState;
        this.lists = arrayList;
        this.selectionState = selectionState;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SelectedIndexSync) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectedIndexSync(this.indexState, this.lists, this.selectionState, continuation);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutableState indexState = this.indexState;
        Integer num = (Integer) indexState.getValue();
        // A null index means no list is selected, and the position is left as it is.
        if (num != null) {
            int intValue = num.intValue();
            ArrayList lists = this.lists;
            // The index is used without a bounds check, so a value outside the range of lists
            // throws IndexOutOfBoundsException. The element must also be a List.
            if (((List) lists.get(intValue)).isEmpty()) {
                indexState.setValue(null);
            } else {
                MutableIntState selectionState = this.selectionState;
                // The position is clamped to 0 through the list's last index. With 3 items, 5
                // becomes 2, -1 becomes 0 and 1 stays 1.
                selectionState.setIntValue(RangesKt.coerceIn(selectionState.getIntValue(), 0,
                        kotlin.collections.CollectionsKt.getLastIndex((List) lists.get(intValue))));
            }
        }
        return Unit.INSTANCE;
    }
}
