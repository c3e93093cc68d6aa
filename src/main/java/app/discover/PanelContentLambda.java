/*
 * Captures the full argument set of SearchScreenKt.searchField at construction. Each time it is
 * invoked with a composer and an Integer, it replays them into that function in the same order
 * with a fixed change mask and returns unit.
 */
package app.discover;

import app.playback.SearchScreenKt;
import g1.m_2;
import lg.a_2;
import lg.d_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

// Function2 specialised as the search field content; both branches render the same field
public final class PanelContentLambda implements f_2 {
    /**
     * Taken from the last constructor argument, not from flags just before it; it only picks the
     * branch in n.
     */
    public final int switchIndex;
    public final a_2 content;
    public final String title;
    public final float scale;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean enabled;
    public final m_2 colorScheme;
    public final m_2 typography;
    public final m_2 shapes;
    public final d_2 contentPadding;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final a_2 onFocus;
    public final a_2 onBlur;
    public final a_2 onSelect;
    public final a_2 onDismiss;

    /**
     * Several parameters share a type: six a_2 callbacks, three m_2 values and three booleans. A
     * swapped pair still compiles but renders wrongly, so callers must keep this exact order.
     */
    public PanelContentLambda(a_2 content, String title, float scale, boolean showHeader, boolean showFooter, boolean enabled, m_2 colorScheme, m_2 typography, m_2 shapes, d_2 contentPadding, a_2 onClick, a_2 onLongClick, a_2 onFocus, a_2 onBlur, a_2 onSelect, a_2 onDismiss, int flags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.content = content;
        this.title = title;
        this.scale = scale;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.enabled = enabled;
        this.colorScheme = colorScheme;
        this.typography = typography;
        this.shapes = shapes;
        this.contentPadding = contentPadding;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object n(Object arg1, Object arg2) {
        // Any switchIndex other than 0 falls to the default branch.
        switch (switchIndex) {
            case 0: {
                ((Integer) arg2).intValue();
                int changed = o_2.f0(114819073);
                n_2 composer = (n_2) arg1;
                // The callbacks are handed to searchField as they are; none of them is called
                // here.
                SearchScreenKt.searchField(this.content, this.title, this.scale, this.showHeader, this.showFooter, this.enabled, this.colorScheme, this.typography, this.shapes, this.contentPadding, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.onSelect, this.onDismiss, composer, changed);
                return b0_2.a;
            }
            default: {
                // This branch casts the composer before unboxing the second argument, the reverse
                // of case 0, so with two wrong arguments the ClassCastException comes from the
                // other cast.
                n_2 composer = (n_2) arg1;
                ((Integer) arg2).intValue();
                int changed2 = o_2.f0(114819073);
                SearchScreenKt.searchField(this.content, this.title, this.scale, this.showHeader, this.showFooter, this.enabled, this.colorScheme, this.typography, this.shapes, this.contentPadding, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.onSelect, this.onDismiss, composer, changed2);
                return b0_2.a;
            }
        }
    }
}
