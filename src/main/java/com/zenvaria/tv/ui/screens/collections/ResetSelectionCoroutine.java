/*
 * Coroutine body that writes -1 to the selectedIndex state and finishes without suspending.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ResetSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a boxed Integer; readers must accept -1, the only value this coroutine writes.
     */
    public final MutableState selectedIndex;

    public ResetSelectionCoroutine(MutableState selectedIndex, Continuation continuation) {
        super(2, continuation);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Each call builds a fresh instance through create, so every launch gets its own continuation.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        final CoroutineScope scope = (CoroutineScope) p0;
        return ((ResetSelectionCoroutine) create(scope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object p0, Continuation continuation) {
        return new ResetSelectionCoroutine(selectedIndex, continuation);
    }

    @Override
    public Object invokeSuspend(Object p0) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the state is touched, so selectedIndex
        // keeps its value on failure.
        kotlin.ResultKt.throwOnFailure(p0);
        MediaItem defaultItem = CollectionsScreenKt2.defaultItem;
        // The write happens on the first run, with no suspension point before it.
        selectedIndex.setValue(Integer.valueOf(-1));
        return Unit.INSTANCE;
    }
}
