package app.discover;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.playback.SearchScreenKt;
import kotlin.Unit;

import java.util.List;

/**
 * Function2 that calls SearchScreenKt.ListContent again with the captured arguments and the
 * composer passed to invoke.
 */
public final class SearchScreenWrapper implements Function2 {
    public final int kind;
    public final List items;
    public final boolean showHeader;
    public final int selectedIndex;
    public final FocusRequester onFocusOverride;
    public final boolean showSearch;
    public final boolean showResults;
    public final Function1 onItemClick;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onSubmit;
    public final Function0 onRefresh;

    /**
     * The changed mask is fixed at 3073 (0xC01: bit 0 plus bits 10 and 11), whatever $changed
     * holds.
     */
    public SearchScreenWrapper(final List $items, final boolean $showHeader, final int $selectedIndex, final FocusRequester $onFocusOverride, final boolean $showSearch, final boolean $showResults, final Function1 $onItemClick, final Function0 $onBack, final Function0 $onNext, final Function0 $onSubmit, final Function0 $onRefresh, final int $changed, final int $kind) {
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
        // Both branches make the same call, so any kind value gives the same result; every value
        // other than 0 takes the default branch.
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) o;
                final int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                final Function0 onSubmit = this.onSubmit;
                final Function0 onRefresh = this.onRefresh;
                SearchScreenKt.ListContent(this.items, this.showHeader, this.selectedIndex, this.onFocusOverride, this.showSearch, this.showResults, this.onItemClick, this.onBack, this.onNext, onSubmit, onRefresh, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) o;
                final int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                final Function0 onSubmit = this.onSubmit;
                final Function0 onRefresh = this.onRefresh;
                SearchScreenKt.ListContent(this.items, this.showHeader, this.selectedIndex, this.onFocusOverride, this.showSearch, this.showResults, this.onItemClick, this.onBack, this.onNext, onSubmit, onRefresh, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
