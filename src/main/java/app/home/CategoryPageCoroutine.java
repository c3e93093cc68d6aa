/*
 * Prunes cache files for one category page from inside a coroutine. The constructor captures the
 * view model, category, page token and sort key. v builds a fresh copy of those four values bound
 * to a new continuation, and n makes that copy and runs its body z once. z calls pruneCacheFiles
 * on the captured view model with the category, token and sort key.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import java.util.Set;

public final class CategoryPageCoroutine extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel $repository;
    public final MediaItem2 $category;
    public final String $pageToken;
    public final String $sortKey;

    public CategoryPageCoroutine(final HomeViewModel repository, final MediaItem2 category, final String pageToken, final String sortKey, final ag.d_2 continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$category = category;
        this.$pageToken = pageToken;
        this.$sortKey = sortKey;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        final CategoryPageCoroutine categoryPageCoroutine = (CategoryPageCoroutine) v((ag.d_2) object2, coroutineScope);
        final vf.b0_2 unit = vf.b0_2.a;
        // n drops whatever z returns and hands back the same value it passed in, so callers never
        // see a result from the prune.
        categoryPageCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        return new CategoryPageCoroutine(this.$repository, this.$category, this.$pageToken, this.$sortKey, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        final Set top10_CATEGORY_IDS = HomeViewModel.TOP10_CATEGORY_IDS;
        this.$repository.pruneCacheFiles(this.$category, this.$pageToken, this.$sortKey);
        return vf.b0_2.a;
    }
}
