package app.settings;

import kotlin.Unit;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.*;
import androidx.compose.ui.focus.FocusRequester;
import java.util.List;

public final class ScreenContentLambda implements Function2 {
    public final Function0 onBack;
    public final boolean enabled;
    public final List items;
    public final Function1 onToggle;
    public final Function1 onOpen;
    public final Function1 onClear;
    public final Function0 onSelect;
    public final MutableState searchState;
    public final MutableIntState selectedIndex;
    public final MutableIntState focusedIndex;
    public final FocusRequester focusRequester;
    public final MutableIntState pageIndex;
    public final LazyListState listScroll;

    /**
     * The constructor order, with scroll state first and enabled last, matches what invoke
     * forwards to FilterScreenContent. Keep both in step when adding fields.
     */
    public ScreenContentLambda(LazyListState scrollState, FocusRequester focusRequester, List items, Function0 onBack, Function0 onSelect, Function1 onToggle, Function1 onOpen, Function1 onClear, MutableState searchState, MutableIntState pageIndex, MutableIntState selectedIndex, MutableIntState focusedIndex, boolean enabled) {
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
        // Skips only when the low two bits of changed equal 2 and the composer is skipping;
        // otherwise the layout is rebuilt.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState searchState = this.searchState;
            MutableIntState focusedIndex = this.focusedIndex;
            LazyListState scrollState = this.listScroll;
            // A new FilterScreenContent is built on every pass that is not skipped and wrapped
            // under a fixed key. onBack goes both to SectionLayout and into the content.
            SettingsScreensKt.SectionLayout(this.onBack, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1816005510, true, new FilterScreenContent(scrollState, this.focusRequester, this.items, this.onBack, this.onSelect, this.onToggle, this.onOpen, this.onClear, searchState, this.pageIndex, this.selectedIndex, focusedIndex, this.enabled)), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
