/*
 * Coroutine body that checks two Compose state holders against the current game and broadcaster.
 * invoke builds a fresh instance through create, which copies the five fields and ignores the
 * scope argument, then runs invokeSuspend once with Unit. The check reads the holders at the
 * moment it runs and has no suspension point.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;
import com.zenvaria.tv.data.repository.FootballGuideGame;
import com.zenvaria.tv.data.repository.FootballGuideSnapshot;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears selection state that no longer matches the current data. It does nothing while
 * the snapshot is null.
 */
public final class SelectionResetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final FootballGuideBroadcaster broadcaster;
    public final FootballGuideGame game;
    public final FootballGuideSnapshot snapshot;
    public final androidx.compose.runtime.MutableState pendingItem;
    public final androidx.compose.runtime.MutableState selectedItem;

    public SelectionResetJob(FootballGuideSnapshot snapshot, FootballGuideGame game, FootballGuideBroadcaster broadcaster, androidx.compose.runtime.MutableState selectedItem, androidx.compose.runtime.MutableState pendingItem, Continuation continuation) {
        super(2, continuation);
        this.snapshot = snapshot;
        this.game = game;
        this.broadcaster = broadcaster;
        this.selectedItem = selectedItem;
        this.pendingItem = pendingItem;
    }

    /**
     * The value that invokeSuspend returns is discarded, and the caller always gets Unit.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        SelectionResetJob selectionResetJob = (SelectionResetJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        selectionResetJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        androidx.compose.runtime.MutableState selectedItem = this.selectedItem;
        androidx.compose.runtime.MutableState pendingItem = this.pendingItem;
        return new SelectionResetJob(this.snapshot, this.game, this.broadcaster, selectedItem, pendingItem, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result is a failed Result, its exception is rethrown here, before any
        // state is read.
        kotlin.ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        if (this.snapshot != null) {
            // selectedItem is read as a FootballGuideGame and pendingItem as a
            // FootballGuideBroadcaster, so a value of any other type throws ClassCastException.
            androidx.compose.runtime.MutableState selectedItem = this.selectedItem;
            // A selected game while game is null clears both states, pendingItem first. Only
            // when that does not apply is a pending broadcaster cleared while broadcaster is null
            // on its own.
            if (((FootballGuideGame) selectedItem.getValue()) != null && this.game == null) {
                this.pendingItem.setValue(null);
                selectedItem.setValue(null);
            } else if (((FootballGuideBroadcaster) this.pendingItem.getValue()) != null && this.broadcaster == null) {
                // Example: selectedItem holds a game, game is non-null, pendingItem holds a
                // broadcaster and broadcaster is null. The first test fails, so only pendingItem
                // is cleared and selectedItem keeps its game.
                this.pendingItem.setValue(null);
            }
        }
        return unit;
    }
}
