/*
 * Defers one of two row composables, chosen by which constructor built the object. The constructor
 * taking a String first sets mode 0 and renders ProfileDialogs.showOptionRow, and the one taking
 * an e_2 first sets mode 1 and renders SettingsScreensKt.Chip. Both share one set of fields, with
 * icon held as Object and cast back to l_2 or e_2 in n according to mode. Each branch sets bit 0
 * of index, passes it through o_2.f0 and hands count to the callee as the final argument.
 */
package app.profile;

import c1.l_2;
import lg.a_2;
import lg.f_2;
import m1.e_2;
import q0.n_2;
import q0.o_2;
import app.settings.SettingsScreensKt;
import vf.b0_2;

public final class SwitchableContent implements f_2 {
    public final boolean selected;
    public final Object icon;
    public final int index;
    public final boolean focused;
    public final String label;
    public final int count;
    public final int mode;
    public final a_2 action;
    public final boolean enabled;

    /**
     * Here the parameter enabledFlag is stored in selected and reaches showOptionRow in the
     * selected position.
     */
    public SwitchableContent(String label, boolean enabled, a_2 action, l_2 icon, boolean enabledFlag, boolean focused, int index, int count) {
        this.mode = 0;
        this.label = label;
        this.enabled = enabled;
        this.action = action;
        this.icon = icon;
        this.selected = enabledFlag;
        this.focused = focused;
        this.index = index;
        this.count = count;
    }


    public SwitchableContent(e_2 icon, boolean enabled, boolean selected, boolean focused, String label, a_2 action, int index, int count) {
        this.mode = 1;

        this.icon = icon;

        this.enabled = enabled;
        this.selected = selected;
        this.focused = focused;
        this.label = label;
        this.action = action;
        this.index = index;
        this.count = count;
    }


    @Override
    public final Object n(Object composerArg, Object changed) {


        switch (this.mode) {
            case 0:

                n_2 composer = (n_2) composerArg;
                ((Number) changed).intValue();
                // index, not a separate flags field, supplies the flag word, so for index 6 the
                // value given to o_2.f0 is 7.
                int updateChangedFlags = o_2.f0(  this.index | 1);
                ProfileDialogs.showOptionRow(
                        this.label,
                        this.enabled,
                        this.action,
                        (l_2) this.icon,
                        this.selected,
                        this.focused,
                        composer,

                        updateChangedFlags, this.count
                );
                return b0_2.a;
            default:

                n_2 composer2 = (n_2) composerArg;
                ((Number) changed).intValue();
                int updateChangedFlags2 = o_2.f0(index | 1);

                e_2 vector = (e_2) icon;

                SettingsScreensKt.Chip(vector, enabled, selected, focused, label, action, composer2, updateChangedFlags2 ,count);


                return b0_2.a;
        }
    }
}
