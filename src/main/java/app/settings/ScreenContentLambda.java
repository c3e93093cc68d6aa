/*
 * Composable body that either skips or draws one settings section. When the low two bits of
 * changed equal 2 and the composer reports skipping, it jumps to the group end. Otherwise it calls
 * SectionLayout with onBack and a FilterScreenContent built from every stored field, wrapped by
 * composableLambda under a fixed key. The constructor and FilterScreenContent take their arguments
 * in the same order, so the state passes through unchanged.
 */
package app.settings;

import app.core.Unit;
import app.functions.ListScrollState;
import app.lambda.Action;
import app.lambda.Function1;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.MutableIntState;
import app.runtime.MutableState2;
import app.runtime.internal.ComposableLambda2;
import app.ui.focus.FocusRequester;
import java.util.List;

public final class ScreenContentLambda implements Function2 {
    public final Action onBack;
    public final boolean enabled;
    public final List items;
    public final Function1 onToggle;
    public final Function1 onOpen;
    public final Function1 onClear;
    public final Action onSelect;
    public final MutableState2 searchState;
    public final MutableIntState selectedIndex;
    public final MutableIntState focusedIndex;
    public final FocusRequester focusRequester;
    public final MutableIntState pageIndex;
    public final ListScrollState listScroll;

    public ScreenContentLambda(ListScrollState scrollState, FocusRequester focusRequester, List items, Action onBack, Action onSelect, Function1 onToggle, Function1 onOpen, Function1 onClear, MutableState2 searchState, MutableIntState pageIndex, MutableIntState selectedIndex, MutableIntState focusedIndex, boolean enabled) {
        this.listScroll = scrollState;
        this.focusRequester = focusRequester;
        this.items = items;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.onClear = onClear;
        this.searchState = searchState;
        this.pageIndex = pageIndex;
        this.selectedIndex = selectedIndex;
        this.focusedIndex = focusedIndex;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Example: changed 6 gives 6 & 3 = 2, so with skipping true the body is skipped; changed 1
        // gives 1, which always draws.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState2 searchState = this.searchState;
            MutableIntState focusedIndex = this.focusedIndex;
            ListScrollState scrollState = this.listScroll;
            // A new FilterScreenContent is built on each invoke that draws.
            SettingsScreensKt.SectionLayout(this.onBack, ComposableLambda2.composableLambda(composer, -1816005510, new FilterScreenContent(scrollState, this.focusRequester, this.items, this.onBack, this.onSelect, this.onToggle, this.onOpen, this.onClear, searchState, this.pageIndex, this.selectedIndex, focusedIndex, this.enabled)), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
