package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Coroutine body that clears the selection by writing -1 to selectedIndex. It never suspends, so
 * it finishes on its first resume.
 */
public final class ResetSelectionCoroutine extends SuspendLambda implements Function2 {
    public final MutableState selectedIndex;

    public ResetSelectionCoroutine(MutableState selectedIndex, Continuation continuation) {
        super(2, continuation);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Each call builds a fresh instance through v, so every launch gets its own continuation.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        final CoroutineScope scope = (CoroutineScope) p0;
        return ((ResetSelectionCoroutine) v((Continuation) p1, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation v(Continuation continuation, Object p0) {
        return new ResetSelectionCoroutine(selectedIndex, continuation);
    }

    @Override
    public Object invokeSuspend(Object p0) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(p0);
        MediaItem defaultItem = CollectionsScreenKt2.defaultItem;
        // -1 is the only value written, so readers of selectedIndex must accept it as "no
        // selection".
        selectedIndex.setValue(Integer.valueOf(-1));
        return Unit.INSTANCE;
    }
}
