/*
 * Replays one of two composables from stored arguments. With $tab 0 it calls
 * SourcePickerKt.SourceRow, and with $tab 1 it calls SourcePickerKt.FilterChip. Each constructor
 * fixes $tab and fills the shared fields with its own kind of value. invoke casts them back to the
 * types that branch expects, so a field's meaning depends on $tab.
 */
package app.playback3;

import c1.l_2;
import lg.Function0;
import lg.Function2;
import q0.n_2;
import q0.o_2;
import vf.Function;
import vf.Unit;
import y0.d_2;

public final class PageContent implements Function2 {
    public final int $tab;
    // tab 0: the source option, tab 1: the label text
    public final Object $option;
    // tab 0: the language info, tab 1: the modifier
    public final Object $detail;
    // tab 0: the row index, tab 1: the changed flags
    public final int $index;
    public final boolean $selected;
    public final boolean $focused;
    public final boolean $enabled;
    public final boolean $expanded;
    public final Function0 $onClick;
    /**
     * Holds a Function0 in tab 0 and a d_2 in tab 1; each branch casts it to the type its own
     * constructor stored.
     */
    public final Function $content;
    // tab 0: the changed flags, tab 1: the default mask
    public final int $changed;

    public PageContent(SourcePresentation option, VodLanguageInfo languageInfo, int index, boolean selected, boolean focused, boolean enabled, boolean expanded, Function0 onClick, Function0 content, int changed) {
        this.$tab = 0;
        this.$option = option;
        this.$detail = languageInfo;
        this.$index = index;
        this.$selected = selected;
        this.$focused = focused;
        this.$enabled = enabled;
        this.$expanded = expanded;
        this.$onClick = onClick;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        int tab = this.$tab;
        n_2 composer = (n_2) a1;
        Integer flags = (Integer) a2;
        switch (tab) {
            case 0: {
                flags.intValue();
                // Bit 0 is forced on the stored flags; for example stored flags 6 become 6 | 1 = 7
                // before o_2.f0.
                int changed = o_2.f0(this.$changed | 1);
                SourcePickerKt.SourceRow((SourcePresentation) this.$option, (VodLanguageInfo) this.$detail, this.$index, this.$selected, this.$focused, this.$enabled, this.$expanded, this.$onClick, (Function0) this.$content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                // getClass only dereferences flags, so a null second argument throws
                // NullPointerException here, just as intValue does in tab 0.
                flags.getClass();
                int changed = o_2.f0(this.$index | 1);
                d_2 content = (d_2) this.$content;
                int $default = this.$changed;
                SourcePickerKt.FilterChip(this.$selected, this.$focused, this.$enabled, (String) this.$option, (l_2) this.$detail, this.$expanded, this.$onClick, content, composer, changed, $default);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The String parameter fills $option and the boolean named tab fills $expanded. $tab itself is
     * fixed at 1, so that parameter never selects the branch.
     */
    public PageContent(boolean selected, boolean focused, boolean enabled, String expanded, l_2 modifier, boolean tab, Function0 onClick, d_2 content, int changed, int $default) {
        this.$tab = 1;
        this.$selected = selected;
        this.$focused = focused;
        this.$enabled = enabled;
        this.$option = expanded;
        this.$detail = modifier;
        this.$expanded = tab;
        this.$onClick = onClick;
        this.$content = content;
        this.$index = changed;
        this.$changed = $default;
    }
}
