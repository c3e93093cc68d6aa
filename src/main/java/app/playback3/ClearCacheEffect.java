/*
 * Removes one key's cached data when run. It first removes the key from the Cache held in the
 * component's diskCacheState. If ArtCacheManager reports an asset collection for the key, it then
 * removes the collection JSON through the manager for the stored context. invoke builds a fresh
 * copy through v, with the first argument stored in L$0, then runs that copy's body z with Unit.
 */
package app.playback3;

import app.coroutine.context.d_2;
import android.content.Context;
import androidx.leanback.transition.c_2;
import app.core.ArtCacheManager;
import app.di.AppComponent;
import app.diskcache.Cache;
import bg.CoroutineSingletons;
import cg.i_2;
import lg.Function2;
import vf.Unit;
import wg.a0_2;

public final class ClearCacheEffect extends i_2 implements Function2 {
    public Object L$0;
    public final String $key;
    public final AppComponent $component;
    public final Context $context;

    public ClearCacheEffect(String key, AppComponent component, Context context, d_2 completion) {
        super(2, completion);
        this.$key = key;
        this.$component = component;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearCacheEffect) v((d_2) p2, (a0_2) p1)).z(Unit.INSTANCE);
    }

    @Override
    public final d_2 v(d_2 $completion, Object value) {
        // Each call returns a new instance carrying the same key, component and context, and this
        // instance's L$0 is left untouched.
        ClearCacheEffect $this$create = new ClearCacheEffect(this.$key, this.$component, this.$context, $completion);
        $this$create.L$0 = value;
        return $this$create;
    }

    @Override
    public final Object z(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J($result);
        a0_2 $this$LaunchedEffect = (a0_2) this.L$0;
        String key = this.$key;
        // A null key ends the body with null before either cache is touched.
        if (key == null) {
            return null;
        }
        Context context = this.$context;
        Cache restartableBitmapLoadFailed$removeFromCache11 = (Cache) this.$component.diskCacheState.getValue();
        // When the disk cache value is null, removal goes straight to the asset-collection check.
        if (restartableBitmapLoadFailed$removeFromCache11 != null) {
            restartableBitmapLoadFailed$removeFromCache11.remove(key);
        }
        ArtCacheManager manager = ArtCacheManager.quaternary;
        if (ArtCacheManager.hasAssetCollection(key)) {
            try {
                manager.forContext(context).removeAssetCollectionJson(key);
            } catch (Throwable e) {
                c_2.l(e);
            }
        }
        return Unit.INSTANCE;
    }
}
