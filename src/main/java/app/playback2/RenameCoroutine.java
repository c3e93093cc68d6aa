package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Coroutine body that calls PlaybackSourceMemory.unrejectFamily for one value. It never suspends,
 * so each run finishes in a single step.
 */
public final class RenameCoroutine extends cg.i_2 implements lg.f_2 {
    public Object scope;
    public final String value;

    public RenameCoroutine(String str, ag.d_2 continuation) {
        super(2, continuation);
        this.value = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // A fresh instance is built for each call, so the captured scope is never shared between
        // runs.
        RenameCoroutine coroutine = (RenameCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        RenameCoroutine coroutine = new RenameCoroutine(this.value, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) this.scope;
        String str = this.value;
        // Failures are swallowed; clearing is best effort.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.unrejectFamily(str);
        } catch (Throwable th) {
            androidx.leanback.transition.c_2.l(th);
        }
        return vf.b0_2.a;
    }
}
