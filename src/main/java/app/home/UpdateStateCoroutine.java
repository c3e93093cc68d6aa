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
 * Applies the key to uiState and starts a background sync with the same key, but only when
 * shouldApplyUpdate accepts this item and request token.
 */
public final class UpdateStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel $this_saveContinueWatchingItem;
    public final String $traktItemKey;
    public final MediaItem $mediaItem;
    public final int $requestToken;

    public UpdateStateCoroutine(int i, Continuation continuation, MediaItem mediaItem, HomeViewModel homeViewModel, String str) {
        super(2, continuation);
        this.$this_saveContinueWatchingItem = homeViewModel;
        this.$traktItemKey = str;
        this.$mediaItem = mediaItem;
        this.$requestToken = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a fresh instance bound to the given continuation and runs its body once with
        // Unit.
        UpdateStateCoroutine updateStateCoroutine = (UpdateStateCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaItem mediaItem = this.$mediaItem;
        return new UpdateStateCoroutine(this.$requestToken, continuation, mediaItem, this.$this_saveContinueWatchingItem, this.$traktItemKey);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When the update is rejected, the state is left untouched and no sync is started.
        if (!HomeViewModel.shouldApplyUpdate(this.$this_saveContinueWatchingItem, this.$mediaItem, this.$requestToken)) {
            return Unit.INSTANCE;
        }
        HomeViewModel homeViewModel = this.$this_saveContinueWatchingItem;
        MutableStateFlow mutableStateFlow = homeViewModel.uiState;
        CatalogState value = (CatalogState) mutableStateFlow.getValue();
        String str = this.$traktItemKey;
        // The mask 2147483519 is 0x7FFFFF7F, with bit 7 the only low bit clear; moving the key
        // argument would need a different bit.
        CatalogState updated = CatalogState.copy(value, false, null, null, null, null, null, str, false, null, false, 0, false, false, null,
                null, null, false, null, false, null, null, null, null, null, false, false, false, null, 2147483519);
        mutableStateFlow.setValue(updated);
        // The state is published before the sync starts.
        homeViewModel.startBackgroundSync(str);
        return Unit.INSTANCE;
    }
}
