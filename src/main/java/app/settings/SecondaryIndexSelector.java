/*
 * Keeps a selected index in step with the secondary selection of a settings UI state, mirroring
 * the primary-list logic on secondaryOptions and secondarySelection. When activeState holds true,
 * invokeSuspend finds the first option equal to the selection and writes its position into
 * selectedIndex. If no option matches, it writes the current index clamped to the list bounds.
 * invoke makes a fresh instance with create and runs it at once, so the index is updated before
 * invoke returns.
 */
package app.settings;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;
import app.functions.Function2;
import app.runtime.MutableIntState;
import app.runtime.MutableState2;
import app.runtime.StateHolder;
import app.runtime.StateKey;
import app.text.StringUtils2;
import app.util.KeyCodeMapper;

import java.util.Iterator;
import java.util.List;

public final class SecondaryIndexSelector extends SuspendLambda implements Function2 {

    public final MutableState2 activeState;
    public final MutableState2 uiState;
    public final MutableIntState selectedIndex;

    public SecondaryIndexSelector(MutableState2 activeState, MutableState2 uiState, MutableIntState selectedIndex, Continuation continuation) {
        super(2, continuation);
        this.activeState = activeState;
        this.uiState = uiState;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The CoroutineScope is only cast here; create ignores it and builds the copy from the
        // stored states plus the continuation.
        SecondaryIndexSelector secondaryIndexSelector = (SecondaryIndexSelector) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        secondaryIndexSelector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        MutableState2 mutableState2 = this.uiState;
        return new SecondaryIndexSelector(this.activeState, mutableState2, this.selectedIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        StateHolder stateHolder = this.activeState;
        StateKey stateKey = SettingsScreensKt.LocalScrollContainer;
        if (((Boolean) stateHolder.getValue()).booleanValue()) {
            StateHolder stateHolder2 = this.uiState;
            List list = ((SettingsUiState) stateHolder2.getValue()).secondaryOptions;
            // Floored at 0 so the clamp range stays valid when secondaryOptions is empty; in that
            // case the index written is 0.
            int lastIndex = list.size() - 1;
            if (lastIndex < 0) {
                lastIndex = 0;
            }
            Iterator it = list.iterator();
            int i = 0;
            // Stops at the first option equal to secondarySelection, so a duplicate later in the
            // list is never chosen. Example: options ["Off", "English", "French"] with selection
            // "English" ends with i = 1. If the loop runs out, i becomes -1 to mark no match.
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                if (StringUtils2.areEqual((String) it.next(), ((SettingsUiState) stateHolder2.getValue()).secondarySelection)) {
                    break;
                }
                i++;
            }
            MutableIntState mutableIntState = this.selectedIndex;
            // Without a match, keep the current index clamped to the list bounds
            if (i < 0) {
                // Example: two options, no match and a current index of 4 give 1; a negative
                // current index would give 0.
                i = KeyCodeMapper.coerceIn(mutableIntState.getIntValue(), 0, lastIndex);
            }
            mutableIntState.setIntValue(i);
        }
        return Unit.INSTANCE;
    }
}
