package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

/**
 * Updates the loaded details for one item, using the snapshot and title captured at creation.
 */
public final class LoadCoroutine extends cg.i_2 implements lg.f_2 {
    public final MediaItem item;
    public final HeroDetailsSnapshot mode;
    public final String title;
    public final HomeViewModel viewModel;

    public LoadCoroutine(HomeViewModel homeViewModel, MediaItem mediaItem, HeroDetailsSnapshot heroDetailsSnapshot, String str, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.item = mediaItem;
        this.mode = heroDetailsSnapshot;
        this.title = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // The value of z is returned, so the result of updateLoadedDetails reaches the caller
        // instead of unit.
        return ((LoadCoroutine) v((ag.d_2) obj2, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // The copy keeps the item, snapshot and title, so a restarted run updates the same
        // details.
        return new LoadCoroutine(this.viewModel, this.item, this.mode, this.title, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.updateLoadedDetails(this.item, this.mode, this.title);
    }
}
