/*
 * Two view-model callbacks picked by $change$. Case 0 writes a modified copy of the current
 * CollectionUiState back to mutableUiState. Any other value probes the art cache memory config for
 * the view model's context and returns a Boolean.
 */
package com.zenvaria.tv.ui.screens.collections;

import androidx.leanback.transition.c_2;
import app.core.ArtCacheManager;
import lg.Function0;
import vf.Unit;
import zg.h1_2;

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
                h1_2 mutableUiState = this.this$0.mutableUiState;
                // copyWith receives the current state, a fixed argument list and the mask 4063231.
                // If the argument list changes, the mask must change with it.
                mutableUiState.j(null, CollectionUiState.copyWith((CollectionUiState) mutableUiState.getValue(), null, null, null, false, false, false, false, false, false, 0, 0, null, null, null, null, null, null, null, null, null, 4063231));
                return Unit.INSTANCE;
            default:
                CollectionsViewModel viewModel = this.this$0;
                Object result;
                try {
                    result = ArtCacheManager.secondary.getMemoryConfig(viewModel.context).build();
                } catch (Throwable e) {
                    // Catching Throwable keeps any failure from escaping invoke. The caught error
                    // goes through c_2.l and is checked against vf.n_2 below. A successful build()
                    // must yield a Boolean, or the cast throws.
                    result = c_2.l(e);
                }
                // A failed lookup counts as false
                return (Boolean) (result instanceof vf.n_2 ? Boolean.FALSE : result);
        }
    }
}
