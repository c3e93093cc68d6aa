/*
 * Runs a one-shot task that initializes PlaybackSourceMemory with the view model's context. n
 * makes a fresh copy through v, then drives that copy once through z with the unit value.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class ClearCacheCoroutine extends cg.i_2 implements lg.f_2 {
    public Object scope;
    public final PlayerViewModel viewModel;

    public ClearCacheCoroutine(PlayerViewModel playerViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ag.d_2 completion = (ag.d_2) obj2;
        // v returns a new instance rather than reusing this one, so each call gets its own scope
        // field.
        ClearCacheCoroutine clearCache = (ClearCacheCoroutine) v(completion, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        clearCache.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        ClearCacheCoroutine clearCache = new ClearCacheCoroutine(this.viewModel, completion);
        clearCache.scope = obj;
        return clearCache;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) this.scope;
        PlayerViewModel playerViewModel = this.viewModel;
        // Any Throwable from initialize is handed to c_2.l instead of escaping, and z returns the
        // unit value either way.
        try {
            PlaybackSourceMemory.INSTANCE.initialize(playerViewModel.context);
        } catch (Throwable th) {
            androidx.leanback.transition.c_2.l(th);
        }
        return vf.b0_2.a;
    }
}
