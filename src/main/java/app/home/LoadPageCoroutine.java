package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

/**
 * Coroutine that returns whatever updateLoadedDetails returns for the item, snapshot and fallback
 * title.
 */
public final class LoadPageCoroutine extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel $viewModel;
    public final MediaItem $continueWatchingItem;
    public final HeroDetailsSnapshot $selectedSnapshot;
    public final String $titleFallback;

    public LoadPageCoroutine(final HomeViewModel homeViewModel, final MediaItem mediaItem, final HeroDetailsSnapshot heroDetailsSnapshot, final String s, final ag.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = homeViewModel;
        this.$continueWatchingItem = mediaItem;
        this.$selectedSnapshot = heroDetailsSnapshot;
        this.$titleFallback = s;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        // Unlike the unit-returning coroutines, this passes z's result back to the caller. Callers
        // therefore receive the loaded details value.
        return ((LoadPageCoroutine) v((ag.d_2) object2, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        // All four captured values are copied into the new instance. A new field must be added
        // here as well.
        return new LoadPageCoroutine(this.$viewModel, this.$continueWatchingItem, this.$selectedSnapshot, this.$titleFallback, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        final Set top10_CATEGORY_IDS = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.$viewModel.updateLoadedDetails(this.$continueWatchingItem, this.$selectedSnapshot, this.$titleFallback);
    }
}
