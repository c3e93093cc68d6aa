package app.home;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

/**
 * Forwards to updateLoadedDetails and returns its result instead of Unit.
 */
public final class LoadSourceCoroutine extends i_2 implements f_2 {
    public final HomeViewModel this$0;
    public final MediaItem $continueWatchingItem;
    public final HeroDetailsSnapshot $details;
    public final String $detailsKey;

    public LoadSourceCoroutine(HomeViewModel homeViewModel, MediaItem mediaItem, HeroDetailsSnapshot heroDetailsSnapshot, String str, d_2 continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$continueWatchingItem = mediaItem;
        this.$details = heroDetailsSnapshot;
        this.$detailsKey = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        // Unlike the sibling coroutines, n returns the body's result rather than always returning
        // Unit.
        return ((LoadSourceCoroutine) v((d_2) obj2, coroutineScope)).z(b0_2.a);
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        HeroDetailsSnapshot heroDetailsSnapshot = this.$details;
        String str = this.$detailsKey;
        return new LoadSourceCoroutine(this.this$0, this.$continueWatchingItem, heroDetailsSnapshot, str, continuation);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // Whatever updateLoadedDetails returns becomes this coroutine's result.
        return this.this$0.updateLoadedDetails(this.$continueWatchingItem, this.$details, this.$detailsKey);
    }
}
