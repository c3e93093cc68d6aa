package app.home;

import java.util.Set;

/**
 * Suspend lambda that updates the loaded details of a media item.
 */
public final class SaveRefreshAction extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final HeroDetailsSnapshot sortMode;
    public final String query;

    public SaveRefreshAction(HomeViewModel viewModel, com.zenvaria.tv.data.model.MediaItem item, HeroDetailsSnapshot sortMode, String query, ag.d_2 completion) {
        // Arity 2: called with a coroutine scope and a completion.
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
        this.sortMode = sortMode;
        this.query = query;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new SaveRefreshAction(viewModel, item, sortMode, query, completion);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        // Each call builds a new instance, so separate launches never share captured state.
        return ((SaveRefreshAction) v((ag.d_2) completion, scope)).z(vf.b0_2.a);
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // There is no suspension point, so whatever updateLoadedDetails returns is the lambda's
        // result.
        return viewModel.updateLoadedDetails(item, sortMode, query);
    }
}
