package app.home;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

/**
 * Records the serialized rows under the cache key in pendingState, with no suspension.
 */
public final class MapPutCoroutine extends i_2 implements f_2 {
    public final HomeViewModel this$0;
    public final String $cacheKey;
    public final String $rowsSerialized;

    public MapPutCoroutine(HomeViewModel homeViewModel, String str, String str2, d_2 continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$cacheKey = str;
        this.$rowsSerialized = str2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        // Runs a fresh copy bound to the new continuation and returns Unit directly.
        MapPutCoroutine mapPutCoroutine = (MapPutCoroutine) v((d_2) obj2, coroutineScope);
        b0_2 unit = b0_2.a;
        mapPutCoroutine.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        String str = this.$cacheKey;
        String str2 = this.$rowsSerialized;
        return new MapPutCoroutine(this.this$0, str, str2, continuation);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Both the key and the value are taken exactly as captured.
        this.this$0.pendingState.put(this.$cacheKey, this.$rowsSerialized);
        return b0_2.a;
    }
}
