package app.discover;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import java.util.ArrayList;

// Coroutine body that re-normalizes the panel focus against the panel's
// current sections; without a panel it does nothing.
public final class PanelFocusUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FilterPanelSpec panel;
    public final MutableState focusStateRef;

    public PanelFocusUpdateLambda(FilterPanelSpec config3, MutableState config2, Continuation configContinuation) {
        super(2, configContinuation);
        this.panel = config3;
        this.focusStateRef = config2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs invokeSuspend on a new instance from create, carrying the same panel and focus ref.
        return ((PanelFocusUpdateLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation cont) {
        return new PanelFocusUpdateLambda(this.panel, this.focusStateRef, cont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        FilterPanelSpec config3 = this.panel;
        // Without a panel the focus state is neither read nor written.
        if (config3 == null) return unit;
        ArrayList counts = config3.toSectionItems();
        MutableState ref = this.focusStateRef;
        PanelFocus currentFocus = (PanelFocus) ref.getValue();
        PanelFocus normalized = FilterUtils.moveFocus(currentFocus, counts);
        // A null from moveFocus leaves the stored focus alone. Only a non-null result is written,
        // so observers see no write otherwise.
        if (normalized == null) return unit;

        ref.setValue(normalized);
        return unit;
    }
}
