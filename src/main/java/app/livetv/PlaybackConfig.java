/*
 * Captures every argument of one LiveTvScreenContentKt.LiveTvContent call, together with four
 * change masks, so the call can be repeated later given only a Composer. When invoked as a
 * two-argument function, it converts the masks with ComposerUtils.updateChangedFlags, forcing the
 * lowest bit of the first one. It then repeats the call with the stored values in their original
 * order. Nothing is computed from the stored values, and the result is always Unit.
 */
package app.livetv;

import app.functions.ListScrollState;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import java.util.List;
import java.util.Set;
import runtime.Composer;
import runtime.ComposerUtils;
import selection.TrackSelectorState;
import ui.Modifier;

/**
 * Every field is final and set once by the constructor. Each invocation re-renders with exactly
 * the values captured at construction, so new values need a new instance.
 */
public final class PlaybackConfig implements Function2 {
    public final List $channels;
    public final int $selectedIndex;
    public final int $focusedIndex;
    public final long $currentTimeMs;
    public final Function0 $onBack;
    public final Set $favoriteIds;
    public final Set $hiddenIds;
    public final boolean $isLoading;
    public final boolean $isFullScreen;
    public final boolean $showGuide;
    public final String $errorMessage;
    public final int $rowCount;
    public final int $columnCount;
    /**
     * Forwarded as the fourteenth argument of LiveTvContent; this class never calls into it.
     */
    public final ClaimOwnerContinuation $focusButton;
    public final Function2 $content;
    public final Function2 $onProgramSelected;
    public final Function1 $onChannelSelected;
    public final Function1 $onChannelFocused;
    public final Set $expandedGroups;
    public final Function1 $onGroupSelected;
    public final boolean $isCatchup;
    public final Function1 $onFavoriteToggle;
    public final boolean $showClock;
    public final boolean $showEpg;
    public final Function0 $onRetry;
    public final Function1 $onSearch;
    public final Function1 $onCategorySelected;
    public final Function0 $onOpenSettings;
    public final Function0 $onCloseSettings;
    public final Function1 $onSeek;
    public final Function1 $onSpeedSelected;
    public final boolean $isPremium;
    public final ListScrollState $contentPadding;
    public final TrackSelectorState $focusState;
    public final boolean $isExpanded;
    public final boolean $autoPlay;
    public final Modifier $modifier;
    public final String $title;
    /**
     * $$changed through $$changed3 are the four change masks of the original call. invoke never
     * forwards them raw, only after passing each through updateChangedFlags.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;

    /**
     * Parameters arrive in the order LiveTvContent takes them, and invoke passes them back in that
     * order. Adding or moving a parameter means changing the field, this constructor and the call
     * in invoke together; otherwise values land in the wrong slots.
     */
    public PlaybackConfig(List channels, int selectedIndex, int focusedIndex, long currentTimeMs, Function0 onBack, Set favoriteIds, Set hiddenIds, boolean isLoading, boolean isFullScreen, boolean showGuide, String errorMessage, int rowCount, int columnCount, ClaimOwnerContinuation focusButton, Function2 content, Function2 onProgramSelected, Function1 onChannelSelected, Function1 onChannelFocused, Set expandedGroups, Function1 onGroupSelected, boolean isCatchup, Function1 onFavoriteToggle, boolean showClock, boolean showEpg, Function0 onRetry, Function1 onSearch, Function1 onCategorySelected, Function0 onOpenSettings, Function0 onCloseSettings, Function1 onSeek, Function1 onSpeedSelected, boolean isPremium, ListScrollState contentPadding, TrackSelectorState focusState, boolean isExpanded, boolean autoPlay, Modifier modifier, String title, int changed, int changed1, int changed2, int changed3) {
        this.$channels = channels;
        this.$selectedIndex = selectedIndex;
        this.$focusedIndex = focusedIndex;
        this.$currentTimeMs = currentTimeMs;
        this.$onBack = onBack;
        this.$favoriteIds = favoriteIds;
        this.$hiddenIds = hiddenIds;
        this.$isLoading = isLoading;
        this.$isFullScreen = isFullScreen;
        this.$showGuide = showGuide;
        this.$errorMessage = errorMessage;
        this.$rowCount = rowCount;
        this.$columnCount = columnCount;
        this.$focusButton = focusButton;
        this.$content = content;
        this.$onProgramSelected = onProgramSelected;
        this.$onChannelSelected = onChannelSelected;
        this.$onChannelFocused = onChannelFocused;
        this.$expandedGroups = expandedGroups;
        this.$onGroupSelected = onGroupSelected;
        this.$isCatchup = isCatchup;
        this.$onFavoriteToggle = onFavoriteToggle;
        this.$showClock = showClock;
        this.$showEpg = showEpg;
        this.$onRetry = onRetry;
        this.$onSearch = onSearch;
        this.$onCategorySelected = onCategorySelected;
        this.$onOpenSettings = onOpenSettings;
        this.$onCloseSettings = onCloseSettings;
        this.$onSeek = onSeek;
        this.$onSpeedSelected = onSpeedSelected;
        this.$isPremium = isPremium;
        this.$contentPadding = contentPadding;
        this.$focusState = focusState;
        this.$isExpanded = isExpanded;
        this.$autoPlay = autoPlay;
        this.$modifier = modifier;
        this.$title = title;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$changed3 = changed3;
    }

    /**
     * obj must be the Composer and obj2 a boxed Integer whose value is unboxed and ignored. A
     * second argument that is not an Integer fails with ClassCastException, and a null one with
     * NullPointerException.
     */
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first mask gets its lowest bit set before conversion: a stored $$changed of 6
        // becomes 7, while one of 7 stays 7.
        int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
        // The other three masks go through updateChangedFlags exactly as stored, without the extra
        // bit.
        int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
        int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
        int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
        ClaimOwnerContinuation claimOwnerContinuation = this.$focusButton;
        Modifier modifier = this.$modifier;
        String title = this.$title;
        // The Composer goes after title and before the four masks, matching LiveTvContent's
        // parameter list. The three locals read just above hold the same values as their fields.
        LiveTvScreenContentKt.LiveTvContent(this.$channels, this.$selectedIndex, this.$focusedIndex, this.$currentTimeMs, this.$onBack, this.$favoriteIds, this.$hiddenIds, this.$isLoading, this.$isFullScreen, this.$showGuide, this.$errorMessage, this.$rowCount, this.$columnCount, claimOwnerContinuation, this.$content, this.$onProgramSelected, this.$onChannelSelected, this.$onChannelFocused, this.$expandedGroups, this.$onGroupSelected, this.$isCatchup, this.$onFavoriteToggle, this.$showClock, this.$showEpg, this.$onRetry, this.$onSearch, this.$onCategorySelected, this.$onOpenSettings, this.$onCloseSettings, this.$onSeek, this.$onSpeedSelected, this.$isPremium, this.$contentPadding, this.$focusState, this.$isExpanded, this.$autoPlay, modifier, title, composer, changed, changed1, changed2, changed3);
        // Unit is returned whatever LiveTvContent does, so callers get no result from the render.
        return Unit.INSTANCE;
    }
}
