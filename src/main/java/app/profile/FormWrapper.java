package app.profile;

import lg.a_2;
import lg.d_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

/**
 * Carries the add-profile dialog's arguments and forwards them unchanged to
 * ProfileDialogs.showAddProfileDialog.
 */
public final class FormWrapper implements f_2 {
    public final boolean enabled;
    public final d_2 second;
    public final int count;
    public final String title;
    public final d_2 first;
    public final d_2 third;
    public final a_2 ninth;
    public final a_2 eighth;
    public final boolean visible;
    public final d_2 fourth;
    public final d_2 fifth;
    public final int position;
    public final int index;

    /**
     * flags is not stored, so the render call always passes o_2.f0(1).
     */
    public FormWrapper(String title, d_2 first, int count, d_2 second, int index, d_2 third, boolean enabled, boolean visible, d_2 fourth, int position, d_2 fifth, a_2 eighth, a_2 ninth, int flags) {
        this.title = title;
        this.first = first;
        this.count = count;
        this.second = second;
        this.index = index;
        this.third = third;
        this.enabled = enabled;
        this.visible = visible;
        this.fourth = fourth;
        this.position = position;
        this.fifth = fifth;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    @Override
    public final Object n(Object composerArg, Object changed) {
        n_2 composer = (n_2) composerArg;
        ((Number) changed).intValue();
        int updateChangedFlags = o_2.f0(1);
        String title = this.title;
        d_2 first = this.first;
        int count = this.count;
        d_2 second = this.second;
        int index = this.index;
        d_2 third = this.third;
        boolean enabled = this.enabled;
        boolean visible = this.visible;
        d_2 fourth = this.fourth;
        int position = this.position;
        d_2 fifth = this.fifth;
        a_2 eighth = this.eighth;
        a_2 ninth = this.ninth;
        // Order matches the constructor plus composer and flags. Swapping two d_2 or int values
        // would compile yet bind them to the wrong parameters.
        ProfileDialogs.showAddProfileDialog(title, first, count, second, index, third, enabled, visible, fourth, position, fifth, eighth, ninth, composer, updateChangedFlags);
        return b0_2.a;
    }
}
