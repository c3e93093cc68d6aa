package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Coroutine body that records a quick failure for one stream in PlaybackSourceMemory. It never
 * suspends, so each run completes in a single step.
 */
public final class SaveEntryCoroutine extends cg.i_2 implements lg.f_2 {
    public Object scope;
    public final Stream2 entry;

    public SaveEntryCoroutine(Stream2 stream2, ag.d_2 continuation) {
        super(2, continuation);
        this.entry = stream2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // Each call builds a fresh instance bound to the given scope and runs it at once with
        // Unit.
        SaveEntryCoroutine coroutine = (SaveEntryCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        SaveEntryCoroutine coroutine = new SaveEntryCoroutine(this.entry, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) this.scope;
        Stream2 stream2 = this.entry;
        // Failures are swallowed; recording is best effort.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordQuickFailure(stream2);
        } catch (Throwable th) {
            androidx.leanback.transition.c_2.l(th);
        }
        return vf.b0_2.a;
    }
}
