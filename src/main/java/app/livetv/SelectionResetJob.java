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
 * profileRepository is null.
 */
public final class SelectionResetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final FootballGuideBroadcaster syncRepository;
    public final FootballGuideGame authRepository;
    public final FootballGuideSnapshot profileRepository;
    public final androidx.compose.runtime.MutableState pendingItem;
    public final androidx.compose.runtime.MutableState selectedItem;

    public SelectionResetJob(FootballGuideSnapshot footballGuideSnapshot, FootballGuideGame footballGuideGame, FootballGuideBroadcaster footballGuideBroadcaster, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState22, Continuation continuation) {
        super(2, continuation);
        this.profileRepository = footballGuideSnapshot;
        this.authRepository = footballGuideGame;
        this.syncRepository = footballGuideBroadcaster;
        this.selectedItem = mutableState2;
        this.pendingItem = mutableState22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SelectionResetJob selectionResetJob = (SelectionResetJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, so callers always get Unit.
        selectionResetJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        androidx.compose.runtime.MutableState mutableState2 = this.selectedItem;
        androidx.compose.runtime.MutableState mutableState22 = this.pendingItem;
        return new SelectionResetJob(this.profileRepository, this.authRepository, this.syncRepository, mutableState2, mutableState22, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        if (this.profileRepository != null) {
            androidx.compose.runtime.MutableState mutableState2 = this.selectedItem;
            // A selected game with authRepository null clears both states, pendingItem first. Only
            // when that does not apply is a pending broadcaster with syncRepository null cleared
            // on its own.
            if (((FootballGuideGame) mutableState2.getValue()) != null && this.authRepository == null) {
                this.pendingItem.setValue(null);
                mutableState2.setValue(null);
            } else if (((FootballGuideBroadcaster) this.pendingItem.getValue()) != null && this.syncRepository == null) {
                this.pendingItem.setValue(null);
            }
        }
        return unit;
    }
}
