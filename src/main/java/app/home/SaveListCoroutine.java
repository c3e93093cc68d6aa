package app.home;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.playback3.PosterState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pushes the captured list into the poster state; it completes without suspending.
 */
public final class SaveListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $enabled;
    public final PosterState $posterState;
    public final List $items;

    public SaveListCoroutine(boolean z, PosterState posterState, List list, Continuation continuation) {
        super(2, continuation);
        this.$enabled = z;
        this.$posterState = posterState;
        this.$items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SaveListCoroutine saveListCoroutine = (SaveListCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PosterState posterState = this.$posterState;
        List list = this.$items;
        return new SaveListCoroutine(this.$enabled, posterState, list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Does nothing when disabled or when there is no poster state, so a null state is allowed.
        if (this.$enabled && this.$posterState != null) {
            this.$posterState.state.setItems(this.$items);
        }
        return Unit.INSTANCE;
    }
}
