/*
 * Two-argument callback that calls SearchScreenKt.episodeRowList again with the values it
 * captured. The first argument is taken as the Composer, and the second is not read. Before the
 * call, the stored changed mask has bit 0 set and is passed through
 * ComposerUtils.updateChangedFlags. defaultMask is forwarded unchanged. Each invoke therefore
 * repeats the same call with the same captured lists, callbacks and focus requester.
 */
package app.discover;

import app.compose.Composer;
import app.compose.ComposerUtils;
import app.compose.focus.FocusRequester;
import app.compose.internal.ComposableLambda;
import app.functional.Action;
import app.functional.Function1;
import app.functional.Function2;
import app.playback.SearchScreenKt;
import app.util.Unit;

import java.util.List;

public final class SearchScreenContent implements Function2 {
    public final List items;
    public final boolean showHeader;
    public final boolean showEmpty;
    public final boolean isEnabled;
    public final Function1 onItemClick;
    public final Action onBack;
    public final FocusRequester onFocusOverride;
    public final boolean showSearch;
    public final String title;
    public final boolean isFocused;
    public final Action onSubmit;
    public final ComposableLambda content;
    /**
     * Bit mask forwarded to episodeRowList after bit 0 is forced on.
     */
    public final int changed;
    /**
     * Passed through as is, alongside the captured arguments it applies to.
     */
    public final int defaultMask;

    public SearchScreenContent(final List $items, final boolean $showHeader, final boolean $showEmpty, final boolean $isEnabled, final Function1 $onItemClick, final Action $onBack, final FocusRequester $onFocusOverride, final boolean $showSearch, final String $title, final boolean $isFocused, final Action $onSubmit, final ComposableLambda $content, final int $changed, final int $defaultMask) {
        this.items = $items;
        this.showHeader = $showHeader;
        this.showEmpty = $showEmpty;
        this.isEnabled = $isEnabled;
        this.onItemClick = $onItemClick;
        this.onBack = $onBack;
        this.onFocusOverride = $onFocusOverride;
        this.showSearch = $showSearch;
        this.title = $title;
        this.isFocused = $isFocused;
        this.onSubmit = $onSubmit;
        this.content = $content;
        this.changed = $changed;
        this.defaultMask = $defaultMask;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        // Example: a stored mask of 6 becomes 7 before updateChangedFlags is applied. A mask that
        // already has bit 0 set is unchanged by the OR.
        final int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 0x1);
        final ComposableLambda content = this.content;
        final int defaultMask = this.defaultMask;
        // Argument order must follow the episodeRowList signature. The composer and the two masks
        // come last.
        SearchScreenKt.episodeRowList(this.items, this.showHeader, this.showEmpty, this.isEnabled, this.onItemClick, this.onBack, this.onFocusOverride, this.showSearch, this.title, this.isFocused, this.onSubmit, content, composer, changedFlags, defaultMask);
        return Unit.INSTANCE;
    }
}
