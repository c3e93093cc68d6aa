/*
 * Suspend lambda that hands a captured item list to a PosterState's state.setItems, but only when
 * enabled is true and the PosterState is non-null; otherwise it does nothing. n builds a fresh
 * copy via v, runs it with b0_2.a and returns b0_2.a.
 */
package app.home;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import app.playback3.PosterState;
import bg.a_2;
import cg.i_2;
import java.util.List;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

public final class SaveListCoroutine extends i_2 implements f_2 {
    public final boolean $enabled;
    public final PosterState $posterState;
    public final List $items;

    public SaveListCoroutine(boolean z, PosterState posterState, List list, d_2 continuation) {
        super(2, continuation);
        this.$enabled = z;
        this.$posterState = posterState;
        this.$items = list;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        SaveListCoroutine saveListCoroutine = (SaveListCoroutine) v((d_2) obj2, coroutineScope);
        b0_2 unit = b0_2.a;
        saveListCoroutine.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        PosterState posterState = this.$posterState;
        List list = this.$items;
        return new SaveListCoroutine(this.$enabled, posterState, list, continuation);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        if (this.$enabled && this.$posterState != null) {
            this.$posterState.state.setItems(this.$items);
        }
        return b0_2.a;
    }
}
