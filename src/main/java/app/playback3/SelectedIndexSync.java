package app.playback3;

import app.coroutine.context.Continuation;
import app.tv.lists.ListUtils2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import java.util.ArrayList;
import java.util.List;
import lg.Function2;
import ng.KeyCodeMapper;
import q0.MutableIntState;
import q0.MutableState2;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Clears the selected list index when that list is empty; otherwise keeps the
 * selection inside the bounds of that list.
 */
public final class SelectedIndexSync extends SuspendLambda implements Function2 {
    public final MutableState2 indexState;
    public final ArrayList lists;
    public final MutableIntState selectionState;

    public SelectedIndexSync(MutableState2 indexState, ArrayList arrayList, MutableIntState selectionState, Continuation continuation) {
        super(2, continuation);
        this.indexState = indexState;
        this.lists = arrayList;
        this.selectionState = selectionState;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SelectedIndexSync) create((Continuation) obj2, (CoroutineScope) obj))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        return new SelectedIndexSync(this.indexState, this.lists, this.selectionState, continuation);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        List list = SourcePickerKt.filterLabels;
        MutableState2 indexState = this.indexState;
        Integer num = (Integer) indexState.getValue();
        // With no selected list there is nothing to clear or clamp.
        if (num != null) {
            int intValue = num.intValue();
            ArrayList lists = this.lists;
            // The index is used directly, so it must lie within 0..lists.size()-1 or get throws
            // IndexOutOfBoundsException.
            if (((List) lists.get(intValue)).isEmpty()) {
                // Clearing the index means a later run does nothing until a list is selected
                // again.
                indexState.setValue(null);
            } else {
                MutableIntState selectionState = this.selectionState;
                // The list was checked non-empty, so lastIndex is at least 0. Example: with 5
                // items, selection 7 becomes 4 and -1 becomes 0.
                selectionState.setIntValue(KeyCodeMapper.clampIndex(selectionState.getIntValue(), 0,
                        ListUtils2.lastIndex((List) lists.get(intValue))));
            }
        }
        return Unit.INSTANCE;
    }
}
