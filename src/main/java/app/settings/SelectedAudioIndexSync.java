/*
 * While the audio visibility state holds true, finds where the settings state's
 * defaultAudioLanguage sits in its languageOptions list and writes that position into the
 * selected-audio index state. n casts the scope, builds a fresh copy through v and runs z on it. z
 * reads both state holders, searches the list and writes the result through i. When nothing
 * matches, the value written is what ng.a_2.v returns for the current h() value with bounds 0 and
 * the last valid index.
 */
package app.settings;

import java.util.Iterator;
import java.util.List;

public final class SelectedAudioIndexSync extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $audioVisible$delegate;
    public final q0.u0_2 $state$delegate;
    public final q0.y0_2 $selectedAudioIndexState;

    public SelectedAudioIndexSync(q0.u0_2 audioVisible, q0.u0_2 state, q0.y0_2 selectedAudioIndexState, ag.d_2 continuation) {
        super(2, continuation);
        this.$audioVisible$delegate = audioVisible;
        this.$state$delegate = state;
        this.$selectedAudioIndexState = selectedAudioIndexState;
    }

    @Override
    public final Object n(Object o, Object o1) {
        wg.a0_2 coroutineScope = (wg.a0_2) o;
        SelectedAudioIndexSync selectedAudioIndexSync = (SelectedAudioIndexSync) v((ag.d_2) o1, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        selectedAudioIndexSync.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        q0.u0_2 state = this.$state$delegate;
        return new SelectedAudioIndexSync(this.$audioVisible$delegate, state, this.$selectedAudioIndexState, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        q0.r2_2 stateHolder = this.$audioVisible$delegate;
        q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
        // While the visibility flag is false, nothing is read or written, and z still returns
        // unit.
        if ((Boolean) stateHolder.getValue()) {
            q0.r2_2 stateHolder2 = this.$state$delegate;
            List list = ((SettingsState) stateHolder2.getValue()).languageOptions;
            // Upper bound for the fallback: the last index, floored at 0 so an empty list gives 0
            // rather than -1. For example, three options give 2.
            int iCoerceAtLeast = list.size() - 1;
            if (iCoerceAtLeast < 0) {
                iCoerceAtLeast = 0;
            }
            Iterator it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    // -1 marks that no option matched and sends control to the fallback below.
                    i = -1;
                    break;
                }
                // Each option is passed to ug.r_2.p0 with defaultAudioLanguage, and the loop stops
                // at the first option for which it returns true. With duplicate entries, the
                // earliest position is the one written. For example, a match at the second element
                // gives 1.
                if (ug.r_2.p0((String) it.next(), ((SettingsState) stateHolder2.getValue()).defaultAudioLanguage)) {
                    break;
                }
                i++;
            }
            q0.y0_2 mutableIntState = this.$selectedAudioIndexState;
            // Only a failed search takes this path; a found position is written as is.
            if (i < 0) {
                i = ng.a_2.v(mutableIntState.h(), 0, iCoerceAtLeast);
            }
            mutableIntState.i(i);
        }
        return vf.b0_2.a;
    }
}
