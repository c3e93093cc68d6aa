/*
 * Two-argument callback that calls SearchScreenKt.ListContent with the list, header flag, selected
 * index, focus requester, visibility flags and the five callbacks it captured. The first argument
 * is taken as the Composer, and the second is not read. The kind value picks a switch branch. Each
 * branch, including the default, makes the same call with the fixed mask 3073 passed through
 * ComposerUtils.updateChangedFlags.
 */
package app.discover;

import app.compose.Composer;
import app.compose.ComposerUtils;
import app.compose.focus.FocusRequester;
import app.functional.Action;
import app.functional.Function1;
import app.functional.Function2;
import app.playback.SearchScreenKt;
import app.util.Unit;

import java.util.List;

public final class SearchScreenWrapper implements Function2 {
    /**
     * Assigned from the last constructor parameter, not the first.
     */
    public final int kind;
    public final List items;
    public final boolean showHeader;
    public final int selectedIndex;
    public final FocusRequester onFocusOverride;
    public final boolean showSearch;
    public final boolean showResults;
    public final Function1 onItemClick;
    public final Action onBack;
    public final Action onNext;
    public final Action onSubmit;
    public final Action onRefresh;

    /**
     * The parameter order differs from the field order: items comes first here, while kind is
     * declared first but passed last.
     */
    public SearchScreenWrapper(final List $items, final boolean $showHeader, final int $selectedIndex, final FocusRequester $onFocusOverride, final boolean $showSearch, final boolean $showResults, final Function1 $onItemClick, final Action $onBack, final Action $onNext, final Action $onSubmit, final Action $onRefresh, final int $changed, final int $kind) {
        this.kind = $kind;
        this.items = $items;
        this.showHeader = $showHeader;
        this.selectedIndex = $selectedIndex;
        this.onFocusOverride = $onFocusOverride;
        this.showSearch = $showSearch;
        this.showResults = $showResults;
        this.onItemClick = $onItemClick;
        this.onBack = $onBack;
        this.onNext = $onNext;
        this.onSubmit = $onSubmit;
        this.onRefresh = $onRefresh;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) o;
                // 3073 has bits 0, 10 and 11 set. This fixed value is used instead of any stored
                // mask.
                final int changedFlags = ComposerUtils.updateChangedFlags(3073);
                final Action onSubmit = this.onSubmit;
                final Action onRefresh = this.onRefresh;
                // Arguments follow the ListContent signature. onSubmit and onRefresh are read into
                // locals first, then passed in the same positions.
                SearchScreenKt.ListContent(this.items, this.showHeader, this.selectedIndex, this.onFocusOverride, this.showSearch, this.showResults, this.onItemClick, this.onBack, this.onNext, onSubmit, onRefresh, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) o;
                final int changedFlags = ComposerUtils.updateChangedFlags(3073);
                final Action onSubmit = this.onSubmit;
                final Action onRefresh = this.onRefresh;
                SearchScreenKt.ListContent(this.items, this.showHeader, this.selectedIndex, this.onFocusOverride, this.showSearch, this.showResults, this.onItemClick, this.onBack, this.onNext, onSubmit, onRefresh, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
