/*
 * Two view-model callbacks picked by $change$. Case 0 writes a modified copy of the current
 * CollectionUiState back to mutableUiState. Any other value probes the art cache memory config for
 * the view model's context and returns a Boolean.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.ResultKt;
import app.core.ArtCacheManager;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CollectionRefreshAction implements Function0 {
    public final int $change$;
    public final CollectionsViewModel this$0;

    public CollectionRefreshAction(CollectionsViewModel collectionsViewModel, int i) {
        this.$change$ = i;
        this.this$0 = collectionsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$change$) {
            case 0:
                MutableStateFlow mutableUiState = this.this$0.mutableUiState;
                // copyWith receives the current state, a fixed argument list and the mask 4063231.
                // If the argument list changes, the mask must change with it.
                mutableUiState.setValue(CollectionUiState.copyWith((CollectionUiState) mutableUiState.getValue(), null, null, null, false, false, false, false, false, false, 0, 0, null, null, null, null, null, null, null, null, null, 4063231));
                return Unit.INSTANCE;
            default:
                CollectionsViewModel viewModel = this.this$0;
                Object result;
                try {
                    result = ArtCacheManager.secondary.getMemoryConfig(viewModel.context).build();
                } catch (Throwable e) {
                    // Catching Throwable keeps any failure from escaping invoke. The caught error
                    // goes through ResultKt.createFailure and is checked against kotlin.Result.Failure below. A successful build()
                    // must yield a Boolean, or the cast throws.
                    result = ResultKt.createFailure(e);
                }
                // A failed lookup counts as false
                return (Boolean) (result instanceof kotlin.Result.Failure ? Boolean.FALSE : result);
        }
    }
}
