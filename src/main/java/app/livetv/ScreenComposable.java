package app.livetv;

/**
 * Holds every argument of one renderScreen call, so the same call can be repeated with a new
 * composer.
 */
public final class ScreenComposable implements kotlin.jvm.functions.Function2 {
    public final CategoryTree theme;
    public final String title;
    public final boolean enabled;
    public final androidx.compose.foundation.lazy.LazyListState scrollState;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final kotlin.jvm.functions.Function1 onFocusChanged;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function1 onTabChange;
    public final boolean showHeader;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function2 header;
    public final kotlin.jvm.functions.Function2 footer;
    public final kotlin.jvm.functions.Function2 empty;
    public final kotlin.jvm.functions.Function0 onClose;
    public final kotlin.jvm.functions.Function0 onOpen;
    public final kotlin.jvm.functions.Function0 onReset;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final int index;
    public final boolean loading;
    /**
     * Kept by reference, not copied, so changes made to the array after construction are seen when
     * invoke runs.
     */
    public final int[] indices;
    public final String tag;
    public final kotlin.jvm.functions.Function1 onItem;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * Many parameters share a type, such as the kotlin.jvm.functions.Function2, kotlin.jvm.functions.Function0 and kotlin.jvm.functions.Function1 callbacks, so a swapped
     * argument still compiles. Keep this order in step with the fields and with renderScreen.
     */
    public ScreenComposable(CategoryTree theme, String title, boolean enabled, androidx.compose.foundation.lazy.LazyListState scrollState, androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.jvm.functions.Function1 onFocusChanged, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function1 onTabChange, boolean showHeader, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function2 header, kotlin.jvm.functions.Function2 footer, kotlin.jvm.functions.Function2 empty, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function0 onOpen, kotlin.jvm.functions.Function0 onReset, kotlin.jvm.functions.Function1 onSelect, int index, boolean loading, int[] indices, String tag, kotlin.jvm.functions.Function1 onItem, androidx.compose.ui.Modifier modifier, int changed, int changed1, int changed2) { this.theme = theme; this.title = title; this.enabled = enabled; this.scrollState = scrollState; this.focusRequester = focusRequester; this.onFocusChanged = onFocusChanged; this.onBack = onBack; this.onTabChange = onTabChange; this.showHeader = showHeader; this.onRetry = onRetry; this.content = content; this.header = header; this.footer = footer; this.empty = empty; this.onClose = onClose; this.onOpen = onOpen; this.onReset = onReset; this.onSelect = onSelect; this.index = index; this.loading = loading; this.indices = indices; this.tag = tag; this.onItem = onItem; this.modifier = modifier; this.changed = changed; this.changed1 = changed1; this.changed2 = changed2; }
    /**
     * Arguments go in renderScreen's order, followed by the composer and three flag words. Only
     * the first word has bit 0 set, and the tag field is passed in the tab position.
     */
    @Override public final Object invoke(Object obj, Object obj2) { androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj; ((Integer) obj2).intValue(); int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1); int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1); int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed2); CategoryTree fluentTheme = this.theme; boolean enabled = this.enabled; androidx.compose.foundation.lazy.LazyListState scrollState = this.scrollState; androidx.compose.ui.focus.FocusRequester focusRequester = this.focusRequester; kotlin.jvm.functions.Function1 onFocusChanged = this.onFocusChanged; kotlin.jvm.functions.Function0 onBack = this.onBack; kotlin.jvm.functions.Function1 onTabChange = this.onTabChange; boolean showHeader = this.showHeader; kotlin.jvm.functions.Function0 onRetry = this.onRetry; kotlin.jvm.functions.Function2 content = this.content; kotlin.jvm.functions.Function2 header = this.header; kotlin.jvm.functions.Function2 footer = this.footer; kotlin.jvm.functions.Function2 empty = this.empty; kotlin.jvm.functions.Function0 onClose = this.onClose; kotlin.jvm.functions.Function0 onOpen = this.onOpen; kotlin.jvm.functions.Function0 onReset = this.onReset; kotlin.jvm.functions.Function1 onSelect = this.onSelect; int index = this.index; boolean loading = this.loading; int[] indices = this.indices; String tab = this.tag; kotlin.jvm.functions.Function1 onItem = this.onItem; androidx.compose.ui.Modifier modifier = this.modifier; CollectionUtils.renderScreen(fluentTheme, this.title, enabled, scrollState, focusRequester, onFocusChanged, onBack, onTabChange, showHeader, onRetry, content, header, footer, empty, onClose, onOpen, onReset, onSelect, index, loading, indices, tab, onItem, modifier, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3); return kotlin.Unit.INSTANCE; }
}
