/*
 * While the subtitle visibility state holds true, locates the settings state's defaultSubtitle in
 * the same languageOptions list the audio picker searches and writes the position into the
 * selected-subtitle index state. n casts the scope, builds a fresh copy through v and runs z on
 * that copy. z scans the list in order and writes through i. When no entry matches, it writes what
 * ng.a_2.v returns for the current h() value, 0 and the last valid index.
 */
package app.settings;

import java.util.Iterator;
import java.util.List;

public final class SelectedSubtitleIndexSync extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $subtitlesVisible$delegate;
    public final q0.u0_2 $state$delegate;
    public final q0.y0_2 $selectedSubtitleIndexState;

    public SelectedSubtitleIndexSync(q0.u0_2 subtitlesVisible, q0.u0_2 state, q0.y0_2 selectedSubtitleIndexState, ag.d_2 continuation) {
        super(2, continuation);
        this.$subtitlesVisible$delegate = subtitlesVisible;
        this.$state$delegate = state;
        this.$selectedSubtitleIndexState = selectedSubtitleIndexState;
    }

    @Override
    public final Object n(Object o, Object o1) {
        wg.a0_2 coroutineScope = (wg.a0_2) o;
        SelectedSubtitleIndexSync selectedSubtitleIndexSync = (SelectedSubtitleIndexSync) v((ag.d_2) o1, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        selectedSubtitleIndexSync.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        q0.u0_2 state = this.$state$delegate;
        return new SelectedSubtitleIndexSync(this.$subtitlesVisible$delegate, state, this.$selectedSubtitleIndexState, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        q0.r2_2 stateHolder = this.$subtitlesVisible$delegate;
        q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
        // When subtitles are not visible, the index state is left untouched.
        if ((Boolean) stateHolder.getValue()) {
            q0.r2_2 stateHolder2 = this.$state$delegate;
            List list = ((SettingsState) stateHolder2.getValue()).languageOptions;
            // The last valid index is floored at 0, so an empty option list yields 0. For example,
            // five options give 4.
            int iCoerceAtLeast = list.size() - 1;
            if (iCoerceAtLeast < 0) {
                iCoerceAtLeast = 0;
            }
            Iterator it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    // Reaching the end without a match sets -1, which triggers the fallback.
                    i = -1;
                    break;
                }
                // defaultSubtitle is compared with ug.r_2.p0 against entries of languageOptions.
                // The first option that returns true ends the loop, so duplicates resolve to the
                // earliest position; a match on the first entry writes 0.
                if (ug.r_2.p0((String) it.next(), ((SettingsState) stateHolder2.getValue()).defaultSubtitle)) {
                    break;
                }
                i++;
            }
            q0.y0_2 mutableIntState = this.$selectedSubtitleIndexState;
            // Only a negative index, meaning no match, takes the fallback computed from the
            // current h() value.
            if (i < 0) {
                i = ng.a_2.v(mutableIntState.h(), 0, iCoerceAtLeast);
            }
            mutableIntState.i(i);
        }
        return vf.b0_2.a;
    }
}
