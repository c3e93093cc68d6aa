package app.home;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Sets the continue-watching item in uiState, with no suspension.
 */
public final class UpdateFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel this$0;
    public final MediaItem $continueWatchingItem;

    public UpdateFlagCoroutine(Continuation continuation, MediaItem mediaItem, HomeViewModel homeViewModel) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$continueWatchingItem = mediaItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs a fresh copy once and always returns Unit.
        UpdateFlagCoroutine updateFlagCoroutine = (UpdateFlagCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeViewModel homeViewModel = this.this$0;
        return new UpdateFlagCoroutine(continuation, this.$continueWatchingItem, homeViewModel);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.this$0.uiState;
        MediaItem mediaItem = this.$continueWatchingItem;
        // The mask 2147483615 is 0x7FFFFFDF, with bit 5 the only low bit clear; moving the item
        // argument would need a different bit.
        CatalogState updated = CatalogState.copy((CatalogState) mutableStateFlow.getValue(), false, null, null, null, mediaItem, null, null, false, null, false, 0, false,
                false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null,
                2147483615);
        mutableStateFlow.setValue(updated);
        return Unit.INSTANCE;
    }
}
