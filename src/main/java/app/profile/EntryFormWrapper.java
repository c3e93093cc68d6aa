package app.profile;

import g1.m_2;
import lg.a_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

/**
 * Holds all arguments for the profile sheet and forwards them to ProfileDialogs.showProfileSheet
 * in the same order.
 */
public final class EntryFormWrapper implements f_2 {
    public final int first;
    public final String subtitle;
    public final int second;
    public final lg.d_2 onSubmit;
    public final String hint;
    public final m_2 state;
    public final a_2 onFirst;
    public final a_2 onSecond;
    public final a_2 onThird;
    public final y0.d_2 firstState;
    public final y0.d_2 secondState;
    public final int flagOne;
    public final int flagTwo;

    public final String title;
    public final boolean focused;
    public final lg.d_2 action;
    public final lg.d_2 onChange;

    public final int index;

    public final boolean enabled;

    /**
     * Nineteen parameters in a fixed order. Many share types (lg.d_2, a_2, y0.d_2, int), so a swap
     * compiles but wires a callback or state to the wrong slot.
     */
    public EntryFormWrapper(String title, String subtitle, int first, int second, lg.d_2 action, boolean enabled, boolean focused, lg.d_2 onChange, int index, lg.d_2 onSubmit, String hint, m_2 state, a_2 onFirst, a_2 onSecond, a_2 onThird, y0.d_2 firstState, y0.d_2 secondState, int flagOne, int flagTwo) {
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.action = action;
        this.enabled = enabled;
        this.focused = focused;
        this.onChange = onChange;
        this.index = index;
        this.onSubmit = onSubmit;
        this.hint = hint;
        this.state = state;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.firstState = firstState;
        this.secondState = secondState;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;

    }


    @Override
    public final Object n(Object composerArg, Object changed) {
        n_2 composer = (n_2) composerArg;
        ((Number) changed).intValue();

        // Two flag words are passed. flagOne gets bit 0 forced on and flagTwo is converted as is.
        // For flagOne 8, the first value is o_2.f0(9).
        int updateChangedFlags = o_2.f0(this.flagOne | 1);
        int updateChangedFlags2 = o_2.f0(this.flagTwo);
        ProfileDialogs.showProfileSheet(this.title,
                this.subtitle,
                this.first,
                this.second,
                this.action,
                this.enabled,
                this.focused,
                this.onChange,
                this.index,
                this.onSubmit,
                this.hint,
                this.state,
                this.onFirst,
                this.onSecond, this.onThird, this.firstState, this.secondState, composer, updateChangedFlags, updateChangedFlags2);


        return b0_2.a;
    }
}
