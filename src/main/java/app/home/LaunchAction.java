/*
 * Runs one of three view-model operations on a captured continue-watching item when invoked. Kind
 * 0 removes the item from continue watching, kind 1 marks it watched, and any other kind toggles
 * its watchlist entry. Each branch returns Unit right after its call.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class LaunchAction implements kotlin.jvm.functions.Function0 {
    /**
     * Any value other than 0 and 1, negatives included, falls into the watchlist toggle branch.
     */
    public final int kind;
    public final HomeViewModel $viewModel;
    public final MediaItem $continueWatchingItem;

    public LaunchAction(final HomeViewModel homeViewModel, final MediaItem mediaItem, final int kind) {
        this.kind = kind;
        this.$viewModel = homeViewModel;
        this.$continueWatchingItem = mediaItem;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem continueWatchingItem = this.$continueWatchingItem;
                        // invoke hands the new coroutine off and returns the unit value at once. It
                        // does not wait for the removal to finish.
                        viewModel.removeFromContinueWatching(continueWatchingItem);
                        return kotlin.Unit.INSTANCE;
                    }
            case 1: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem continueWatchingItem = this.$continueWatchingItem;
                        // Only this one operation runs for kind 1; marking an item watched does
                        // not also remove it here.
                        viewModel.markWatched(continueWatchingItem);
                        return kotlin.Unit.INSTANCE;
                    }
            default: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem continueWatchingItem = this.$continueWatchingItem;
                        viewModel.toggleWatchlist(continueWatchingItem);
                        return kotlin.Unit.INSTANCE;
                    }
        }
    }
}
