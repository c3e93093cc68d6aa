/*
 * Callback object that stores every argument for CollectionUtils.renderScreen plus three int
 * flags. On each n call it forwards them, in constructor order, with the composer it receives and
 * the three flags passed through q0.o_2.f0.
 */
package app.livetv;

public final class ScreenComposable implements lg.f_2 {
    public final CategoryTree theme;
    public final String title;
    public final boolean enabled;
    public final a0.i0_2 scrollState;
    public final g1.m_2 focusRequester;
    public final lg.d_2 onFocusChanged;
    public final lg.a_2 onBack;
    public final lg.d_2 onTabChange;
    public final boolean showHeader;
    public final lg.a_2 onRetry;
    public final lg.f_2 content;
    public final lg.f_2 header;
    public final lg.f_2 footer;
    public final lg.f_2 empty;
    public final lg.a_2 onClose;
    public final lg.a_2 onOpen;
    public final lg.a_2 onReset;
    public final lg.d_2 onSelect;
    public final int index;
    public final boolean loading;
    /**
     * The array reference is stored as given, so later writes by the caller reach the next
     * renderScreen call.
     */
    public final int[] indices;
    public final String tag;
    public final lg.d_2 onItem;
    public final c1.l_2 modifier;
    /**
     * changed, changed1 and changed2 are only passed to q0.o_2.f0; changed alone is first ORed
     * with 1.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * Several parameters share a type, such as onBack, onRetry, onClose, onOpen and onReset as
     * lg.a_2, so swapping two at a call site compiles but wires the wrong callbacks.
     */
    public ScreenComposable(CategoryTree theme, String title, boolean enabled, a0.i0_2 scrollState, g1.m_2 focusRequester, lg.d_2 onFocusChanged, lg.a_2 onBack, lg.d_2 onTabChange, boolean showHeader, lg.a_2 onRetry, lg.f_2 content, lg.f_2 header, lg.f_2 footer, lg.f_2 empty, lg.a_2 onClose, lg.a_2 onOpen, lg.a_2 onReset, lg.d_2 onSelect, int index, boolean loading, int[] indices, String tag, lg.d_2 onItem, c1.l_2 modifier, int changed, int changed1, int changed2) { this.theme = theme; this.title = title; this.enabled = enabled; this.scrollState = scrollState; this.focusRequester = focusRequester; this.onFocusChanged = onFocusChanged; this.onBack = onBack; this.onTabChange = onTabChange; this.showHeader = showHeader; this.onRetry = onRetry; this.content = content; this.header = header; this.footer = footer; this.empty = empty; this.onClose = onClose; this.onOpen = onOpen; this.onReset = onReset; this.onSelect = onSelect; this.index = index; this.loading = loading; this.indices = indices; this.tag = tag; this.onItem = onItem; this.modifier = modifier; this.changed = changed; this.changed1 = changed1; this.changed2 = changed2; }
    /**
     * The order of arguments here must match renderScreen's parameters exactly. Field tag is
     * passed through a local named tab, and title is read straight from the field. The second
     * argument is unboxed as an Integer, so anything else throws ClassCastException. The result is
     * always vf.b0_2.a, whatever renderScreen does.
     */
    @Override public final Object n(Object obj, Object obj2) { q0.n_2 composer = (q0.n_2) obj; ((Integer) obj2).intValue(); int updateChangedFlags = q0.o_2.f0(this.changed | 1); int updateChangedFlags2 = q0.o_2.f0(this.changed1); int updateChangedFlags3 = q0.o_2.f0(this.changed2); CategoryTree fluentTheme = this.theme; boolean enabled = this.enabled; a0.i0_2 scrollState = this.scrollState; g1.m_2 focusRequester = this.focusRequester; lg.d_2 onFocusChanged = this.onFocusChanged; lg.a_2 onBack = this.onBack; lg.d_2 onTabChange = this.onTabChange; boolean showHeader = this.showHeader; lg.a_2 onRetry = this.onRetry; lg.f_2 content = this.content; lg.f_2 header = this.header; lg.f_2 footer = this.footer; lg.f_2 empty = this.empty; lg.a_2 onClose = this.onClose; lg.a_2 onOpen = this.onOpen; lg.a_2 onReset = this.onReset; lg.d_2 onSelect = this.onSelect; int index = this.index; boolean loading = this.loading; int[] indices = this.indices; String tab = this.tag; lg.d_2 onItem = this.onItem; c1.l_2 modifier = this.modifier; CollectionUtils.renderScreen(fluentTheme, this.title, enabled, scrollState, focusRequester, onFocusChanged, onBack, onTabChange, showHeader, onRetry, content, header, footer, empty, onClose, onOpen, onReset, onSelect, index, loading, indices, tab, onItem, modifier, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3); return vf.b0_2.a; }
}
