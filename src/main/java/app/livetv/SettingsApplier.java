/*
 * Captures every argument of one LiveTvScreenContentKt.LiveTvPlayerContent call, along with eight
 * change masks and three default masks, so the call can be repeated later given only a Composer.
 * Invoking it converts the change masks with ComposerUtils.updateChangedFlags, forcing the lowest
 * bit of the first one, and repeats the call with the stored values in their original order. The
 * default masks pass through untouched. $r8$classId picks a switch branch, but the result is
 * always Unit.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;
import app.functions.ListScrollState;
import com.zenvaria.tv.data.model.ChannelDetails;
import core.Unit;
import focus.FocusRequester;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import java.util.List;
import java.util.Map;
import java.util.Set;
import runtime.Composer;
import runtime.ComposerUtils;
import selection.TrackSelectorState;

/**
 * Every field is final and assigned once in the constructor, and the class keeps no other state.
 * Repeated invocations therefore render the same captured values until a new instance replaces
 * this one.
 */
public final class SettingsApplier implements Function2 {
    /**
     * Any int is accepted: 0 to 3 reach their own branches, and every other value, negatives
     * included, falls to default.
     */
    public final int $r8$classId;
    public final boolean $isFullScreen;
    public final boolean $isExpanded;
    public final ListScrollState $listScrollState;
    /**
     * Forwarded as the fourth argument; this class reads nothing from it.
     */
    public final TrackSelectorState $trackSelectorState;
    public final boolean $showContent;
    /**
     * The array reference is stored as given, not copied, so changes the caller makes to its
     * elements afterwards appear in the next invocation.
     */
    public final int[] $channelNumbers;
    /**
     * None of the stored callbacks, whether Function0, Function1, Function2 or Function3, is
     * invoked by this class; each is only handed on to LiveTvPlayerContent.
     */
    public final Function1 $onChannelSelected;
    public final ScreenSection $section;
    /**
     * The only three-argument function among the fields, forwarded as the ninth argument.
     */
    public final Function3 $contentDescription;
    /**
     * Four booleans in a row, $enabled through $primary: with identical types, only their position
     * tells them apart at the call, so a swap would compile silently.
     */
    public final boolean $enabled;
    public final boolean $includeAtStart;
    public final boolean $currentPlayback;
    public final boolean $primary;
    /**
     * Kept as a float and forwarded unchanged; nothing here clamps or rounds it.
     */
    public final float $playbackSpeed;
    /**
     * Stored by reference like the sets and the map below; none of these collections is copied
     * here.
     */
    public final List $channels;
    public final String $title;
    public final Function1 $onSearchQuery;
    public final Function0 $onDismiss;
    /**
     * The player is only forwarded, and nothing in this class prepares, plays or releases it.
     */
    public final ExoPlayer $player;
    public final int $selectedIndex;
    public final LiveTvGuideSurfaceStatus $guideStatus;
    public final boolean $isLive;
    public final boolean $verboseLogging;
    public final boolean $showOverlay;
    /**
     * A long forwarded as the twenty-fifth argument, unchanged.
     */
    public final long $positionMs;
    public final ChannelDetails $channelDetails;
    public final Function1 $onFavoriteToggle;
    public final Set $favoriteIds;
    public final Function0 $onRetry;
    public final Map $epgByChannel;
    public final boolean $shuffled;
    public final Function1 $onCategorySelected;
    public final EnrichedChannel $selectedChannel;
    public final String $statusText;
    public final Function1 $onZapperClick;
    public final Function1 $onInfoRequested;
    public final Function0 $showMessage;
    public final boolean $expanded;
    public final Function0 $showPlaceholder;
    public final List $categories;
    /**
     * $preIndex and $previousIndex are adjacent ints; exchanging them in the constructor call
     * would compile but send each value to the other parameter.
     */
    public final int $preIndex;
    public final int $previousIndex;
    public final Function0 $onRefresh;
    public final boolean $isPremium;
    public final String $categoryName;
    public final String $searchQuery;
    /**
     * $focusedRow and $focusedColumn share the same risk: both are ints, so only their order binds
     * them to the right parameters.
     */
    public final int $focusedRow;
    public final int $focusedColumn;
    public final LiveTvPanelState $panelState;
    public final Function1 $onTabSelected;
    public final Function1 $onTabFocused;
    public final Function2 $onProgramSelected;
    public final Function1 $onLoadMore;
    public final boolean $isCatchup;
    public final ListScrollState $guideScrollState;
    /**
     * $focusRequester, $listFocusRequester and $guideFocusRequester share one type, so only their
     * slots in the call keep them apart.
     */
    public final FocusRequester $focusRequester;
    public final Function2 $onChannelMoved;
    public final Function2 $onProgramFocused;
    public final Function2 $onCatchupSelected;
    public final Function2 $onReminderToggled;
    public final Function0 $onBack;
    public final Function0 $onMenu;
    public final int $focusedTab;
    public final FocusRequester $listFocusRequester;
    public final Function0 $onOpenSettings;
    public final FocusRequester $guideFocusRequester;
    public final Function0 $onCloseSettings;
    public final Function1 $onAudioTrackSelected;
    public final Function1 $onSubtitleTrackSelected;
    public final Function0 $onPlayPause;
    public final Function0 $onStop;
    public final Function1 $onSeek;
    public final Function1 $onSpeedSelected;
    public final String $errorMessage;
    public final Function1 $onError;
    /**
     * Eight change masks from the original call. Each reaches LiveTvPlayerContent only after
     * updateChangedFlags.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;
    public final int $$changed4;
    public final int $$changed5;
    public final int $$changed6;
    public final int $$changed7;
    /**
     * Three default masks that, unlike the change masks, reach LiveTvPlayerContent exactly as
     * stored, with no conversion and no extra bit.
     */
    public final int $$default;
    public final int $$default1;
    public final int $$default2;

    /**
     * classId comes last in the parameter list yet is stored first. The other parameters follow
     * LiveTvPlayerContent's own order, which invoke relies on, so a new parameter needs a field, a
     * constructor slot and a matching change in all five call sites of invoke.
     */
    public SettingsApplier(boolean isFullScreen, boolean isExpanded, ListScrollState listScrollState, TrackSelectorState trackSelectorState, boolean showContent, int[] channelNumbers, Function1 onChannelSelected, ScreenSection section, Function3 contentDescription, boolean enabled, boolean includeAtStart, boolean currentPlayback, boolean primary, float playbackSpeed, List channels, String title, Function1 onSearchQuery, Function0 onDismiss, ExoPlayer player, int selectedIndex, LiveTvGuideSurfaceStatus guideStatus, boolean isLive, boolean verboseLogging, boolean showOverlay, long positionMs, ChannelDetails channelDetails, Function1 onFavoriteToggle, Set favoriteIds, Function0 onRetry, Map epgByChannel, boolean shuffled, Function1 onCategorySelected, EnrichedChannel selectedChannel, String statusText, Function1 onZapperClick, Function1 onInfoRequested, Function0 showMessage, boolean expanded, Function0 showPlaceholder, List categories, int preIndex, int previousIndex, Function0 onRefresh, boolean isPremium, String categoryName, String searchQuery, int focusedRow, int focusedColumn, LiveTvPanelState panelState, Function1 onTabSelected, Function1 onTabFocused, Function2 onProgramSelected, Function1 onLoadMore, boolean isCatchup, ListScrollState guideScrollState, FocusRequester focusRequester, Function2 onChannelMoved, Function2 onProgramFocused, Function2 onCatchupSelected, Function2 onReminderToggled, Function0 onBack, Function0 onMenu, int focusedTab, FocusRequester listFocusRequester, Function0 onOpenSettings, FocusRequester guideFocusRequester, Function0 onCloseSettings, Function1 onAudioTrackSelected, Function1 onSubtitleTrackSelected, Function0 onPlayPause, Function0 onStop, Function1 onSeek, Function1 onSpeedSelected, String errorMessage, Function1 onError, int changed, int changed1, int changed2, int changed3, int changed4, int changed5, int changed6, int changed7, int defaults, int defaults1, int defaults2, int classId) {
        this.$r8$classId = classId;
        this.$isFullScreen = isFullScreen;
        this.$isExpanded = isExpanded;
        this.$listScrollState = listScrollState;
        this.$trackSelectorState = trackSelectorState;
        this.$showContent = showContent;
        this.$channelNumbers = channelNumbers;
        this.$onChannelSelected = onChannelSelected;
        this.$section = section;
        this.$contentDescription = contentDescription;
        this.$enabled = enabled;
        this.$includeAtStart = includeAtStart;
        this.$currentPlayback = currentPlayback;
        this.$primary = primary;
        this.$playbackSpeed = playbackSpeed;
        this.$channels = channels;
        this.$title = title;
        this.$onSearchQuery = onSearchQuery;
        this.$onDismiss = onDismiss;
        this.$player = player;
        this.$selectedIndex = selectedIndex;
        this.$guideStatus = guideStatus;
        this.$isLive = isLive;
        this.$verboseLogging = verboseLogging;
        this.$showOverlay = showOverlay;
        this.$positionMs = positionMs;
        this.$channelDetails = channelDetails;
        this.$onFavoriteToggle = onFavoriteToggle;
        this.$favoriteIds = favoriteIds;
        this.$onRetry = onRetry;
        this.$epgByChannel = epgByChannel;
        this.$shuffled = shuffled;
        this.$onCategorySelected = onCategorySelected;
        this.$selectedChannel = selectedChannel;
        this.$statusText = statusText;
        this.$onZapperClick = onZapperClick;
        this.$onInfoRequested = onInfoRequested;
        this.$showMessage = showMessage;
        this.$expanded = expanded;
        this.$showPlaceholder = showPlaceholder;
        this.$categories = categories;
        this.$preIndex = preIndex;
        this.$previousIndex = previousIndex;
        this.$onRefresh = onRefresh;
        this.$isPremium = isPremium;
        this.$categoryName = categoryName;
        this.$searchQuery = searchQuery;
        this.$focusedRow = focusedRow;
        this.$focusedColumn = focusedColumn;
        this.$panelState = panelState;
        this.$onTabSelected = onTabSelected;
        this.$onTabFocused = onTabFocused;
        this.$onProgramSelected = onProgramSelected;
        this.$onLoadMore = onLoadMore;
        this.$isCatchup = isCatchup;
        this.$guideScrollState = guideScrollState;
        this.$focusRequester = focusRequester;
        this.$onChannelMoved = onChannelMoved;
        this.$onProgramFocused = onProgramFocused;
        this.$onCatchupSelected = onCatchupSelected;
        this.$onReminderToggled = onReminderToggled;
        this.$onBack = onBack;
        this.$onMenu = onMenu;
        this.$focusedTab = focusedTab;
        this.$listFocusRequester = listFocusRequester;
        this.$onOpenSettings = onOpenSettings;
        this.$guideFocusRequester = guideFocusRequester;
        this.$onCloseSettings = onCloseSettings;
        this.$onAudioTrackSelected = onAudioTrackSelected;
        this.$onSubtitleTrackSelected = onSubtitleTrackSelected;
        this.$onPlayPause = onPlayPause;
        this.$onStop = onStop;
        this.$onSeek = onSeek;
        this.$onSpeedSelected = onSpeedSelected;
        this.$errorMessage = errorMessage;
        this.$onError = onError;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$changed3 = changed3;
        this.$$changed4 = changed4;
        this.$$changed5 = changed5;
        this.$$changed6 = changed6;
        this.$$changed7 = changed7;
        this.$$default = defaults;
        this.$$default1 = defaults1;
        this.$$default2 = defaults2;
    }

    /**
     * obj must be the Composer and obj2 a boxed Integer whose value is read and discarded. A
     * second argument that is not an Integer throws ClassCastException, and a null one throws
     * NullPointerException.
     */
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        // Every variant renders the same content.
        switch (i) {
            // Each branch recomputes the masks from the final fields, so invoking twice produces
            // the same masks both times.
            case 0: {
                ((Integer) obj2).intValue();
                // Only the first change mask gains its lowest bit before conversion: a stored 4
                // becomes 5, and a stored 5 stays 5.
                int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
                // Masks one through seven are converted as stored, without the extra bit.
                int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
                int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
                int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
                int changed4 = ComposerUtils.updateChangedFlags(this.$$changed4);
                int changed5 = ComposerUtils.updateChangedFlags(this.$$changed5);
                int changed6 = ComposerUtils.updateChangedFlags(this.$$changed6);
                int changed7 = ComposerUtils.updateChangedFlags(this.$$changed7);
                // Arguments follow the constructor's order minus classId. The Composer sits
                // between $onError and the change masks, and the three default masks come last.
                LiveTvScreenContentKt.LiveTvPlayerContent(this.$isFullScreen, this.$isExpanded, this.$listScrollState, this.$trackSelectorState, this.$showContent, this.$channelNumbers, this.$onChannelSelected, this.$section, this.$contentDescription, this.$enabled, this.$includeAtStart, this.$currentPlayback, this.$primary, this.$playbackSpeed, this.$channels, this.$title, this.$onSearchQuery, this.$onDismiss, this.$player, this.$selectedIndex, this.$guideStatus, this.$isLive, this.$verboseLogging, this.$showOverlay, this.$positionMs, this.$channelDetails, this.$onFavoriteToggle, this.$favoriteIds, this.$onRetry, this.$epgByChannel, this.$shuffled, this.$onCategorySelected, this.$selectedChannel, this.$statusText, this.$onZapperClick, this.$onInfoRequested, this.$showMessage, this.$expanded, this.$showPlaceholder, this.$categories, this.$preIndex, this.$previousIndex, this.$onRefresh, this.$isPremium, this.$categoryName, this.$searchQuery, this.$focusedRow, this.$focusedColumn, this.$panelState, this.$onTabSelected, this.$onTabFocused, this.$onProgramSelected, this.$onLoadMore, this.$isCatchup, this.$guideScrollState, this.$focusRequester, this.$onChannelMoved, this.$onProgramFocused, this.$onCatchupSelected, this.$onReminderToggled, this.$onBack, this.$onMenu, this.$focusedTab, this.$listFocusRequester, this.$onOpenSettings, this.$guideFocusRequester, this.$onCloseSettings, this.$onAudioTrackSelected, this.$onSubtitleTrackSelected, this.$onPlayPause, this.$onStop, this.$onSeek, this.$onSpeedSelected, this.$errorMessage, this.$onError, composer, changed, changed1, changed2, changed3, changed4, changed5, changed6, changed7, this.$$default, this.$$default1, this.$$default2);
                // Unit is returned regardless of what LiveTvPlayerContent does.
                return Unit.INSTANCE;
            }
            // Reached only for classId 1; its mask handling, call and result match branch 0 line
            // for line.
            case 1: {
                ((Integer) obj2).intValue();
                // A stored $$changed of 0 becomes 1 here before updateChangedFlags runs.
                int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
                int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
                int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
                int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
                int changed4 = ComposerUtils.updateChangedFlags(this.$$changed4);
                int changed5 = ComposerUtils.updateChangedFlags(this.$$changed5);
                int changed6 = ComposerUtils.updateChangedFlags(this.$$changed6);
                int changed7 = ComposerUtils.updateChangedFlags(this.$$changed7);
                LiveTvScreenContentKt.LiveTvPlayerContent(this.$isFullScreen, this.$isExpanded, this.$listScrollState, this.$trackSelectorState, this.$showContent, this.$channelNumbers, this.$onChannelSelected, this.$section, this.$contentDescription, this.$enabled, this.$includeAtStart, this.$currentPlayback, this.$primary, this.$playbackSpeed, this.$channels, this.$title, this.$onSearchQuery, this.$onDismiss, this.$player, this.$selectedIndex, this.$guideStatus, this.$isLive, this.$verboseLogging, this.$showOverlay, this.$positionMs, this.$channelDetails, this.$onFavoriteToggle, this.$favoriteIds, this.$onRetry, this.$epgByChannel, this.$shuffled, this.$onCategorySelected, this.$selectedChannel, this.$statusText, this.$onZapperClick, this.$onInfoRequested, this.$showMessage, this.$expanded, this.$showPlaceholder, this.$categories, this.$preIndex, this.$previousIndex, this.$onRefresh, this.$isPremium, this.$categoryName, this.$searchQuery, this.$focusedRow, this.$focusedColumn, this.$panelState, this.$onTabSelected, this.$onTabFocused, this.$onProgramSelected, this.$onLoadMore, this.$isCatchup, this.$guideScrollState, this.$focusRequester, this.$onChannelMoved, this.$onProgramFocused, this.$onCatchupSelected, this.$onReminderToggled, this.$onBack, this.$onMenu, this.$focusedTab, this.$listFocusRequester, this.$onOpenSettings, this.$guideFocusRequester, this.$onCloseSettings, this.$onAudioTrackSelected, this.$onSubtitleTrackSelected, this.$onPlayPause, this.$onStop, this.$onSeek, this.$onSpeedSelected, this.$errorMessage, this.$onError, composer, changed, changed1, changed2, changed3, changed4, changed5, changed6, changed7, this.$$default, this.$$default1, this.$$default2);
                return Unit.INSTANCE;
            }
            // Reached only for classId 2, with the same mask handling and call.
            case 2: {
                ((Integer) obj2).intValue();
                // The OR never clears a bit: a stored 2 becomes 3, while any value whose lowest
                // bit is already on passes unchanged.
                int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
                int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
                int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
                int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
                int changed4 = ComposerUtils.updateChangedFlags(this.$$changed4);
                int changed5 = ComposerUtils.updateChangedFlags(this.$$changed5);
                int changed6 = ComposerUtils.updateChangedFlags(this.$$changed6);
                int changed7 = ComposerUtils.updateChangedFlags(this.$$changed7);
                LiveTvScreenContentKt.LiveTvPlayerContent(this.$isFullScreen, this.$isExpanded, this.$listScrollState, this.$trackSelectorState, this.$showContent, this.$channelNumbers, this.$onChannelSelected, this.$section, this.$contentDescription, this.$enabled, this.$includeAtStart, this.$currentPlayback, this.$primary, this.$playbackSpeed, this.$channels, this.$title, this.$onSearchQuery, this.$onDismiss, this.$player, this.$selectedIndex, this.$guideStatus, this.$isLive, this.$verboseLogging, this.$showOverlay, this.$positionMs, this.$channelDetails, this.$onFavoriteToggle, this.$favoriteIds, this.$onRetry, this.$epgByChannel, this.$shuffled, this.$onCategorySelected, this.$selectedChannel, this.$statusText, this.$onZapperClick, this.$onInfoRequested, this.$showMessage, this.$expanded, this.$showPlaceholder, this.$categories, this.$preIndex, this.$previousIndex, this.$onRefresh, this.$isPremium, this.$categoryName, this.$searchQuery, this.$focusedRow, this.$focusedColumn, this.$panelState, this.$onTabSelected, this.$onTabFocused, this.$onProgramSelected, this.$onLoadMore, this.$isCatchup, this.$guideScrollState, this.$focusRequester, this.$onChannelMoved, this.$onProgramFocused, this.$onCatchupSelected, this.$onReminderToggled, this.$onBack, this.$onMenu, this.$focusedTab, this.$listFocusRequester, this.$onOpenSettings, this.$guideFocusRequester, this.$onCloseSettings, this.$onAudioTrackSelected, this.$onSubtitleTrackSelected, this.$onPlayPause, this.$onStop, this.$onSeek, this.$onSpeedSelected, this.$errorMessage, this.$onError, composer, changed, changed1, changed2, changed3, changed4, changed5, changed6, changed7, this.$$default, this.$$default1, this.$$default2);
                return Unit.INSTANCE;
            }
            // Reached only for classId 3.
            case 3: {
                ((Integer) obj2).intValue();
                int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
                int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
                int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
                int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
                int changed4 = ComposerUtils.updateChangedFlags(this.$$changed4);
                int changed5 = ComposerUtils.updateChangedFlags(this.$$changed5);
                int changed6 = ComposerUtils.updateChangedFlags(this.$$changed6);
                int changed7 = ComposerUtils.updateChangedFlags(this.$$changed7);
                LiveTvScreenContentKt.LiveTvPlayerContent(this.$isFullScreen, this.$isExpanded, this.$listScrollState, this.$trackSelectorState, this.$showContent, this.$channelNumbers, this.$onChannelSelected, this.$section, this.$contentDescription, this.$enabled, this.$includeAtStart, this.$currentPlayback, this.$primary, this.$playbackSpeed, this.$channels, this.$title, this.$onSearchQuery, this.$onDismiss, this.$player, this.$selectedIndex, this.$guideStatus, this.$isLive, this.$verboseLogging, this.$showOverlay, this.$positionMs, this.$channelDetails, this.$onFavoriteToggle, this.$favoriteIds, this.$onRetry, this.$epgByChannel, this.$shuffled, this.$onCategorySelected, this.$selectedChannel, this.$statusText, this.$onZapperClick, this.$onInfoRequested, this.$showMessage, this.$expanded, this.$showPlaceholder, this.$categories, this.$preIndex, this.$previousIndex, this.$onRefresh, this.$isPremium, this.$categoryName, this.$searchQuery, this.$focusedRow, this.$focusedColumn, this.$panelState, this.$onTabSelected, this.$onTabFocused, this.$onProgramSelected, this.$onLoadMore, this.$isCatchup, this.$guideScrollState, this.$focusRequester, this.$onChannelMoved, this.$onProgramFocused, this.$onCatchupSelected, this.$onReminderToggled, this.$onBack, this.$onMenu, this.$focusedTab, this.$listFocusRequester, this.$onOpenSettings, this.$guideFocusRequester, this.$onCloseSettings, this.$onAudioTrackSelected, this.$onSubtitleTrackSelected, this.$onPlayPause, this.$onStop, this.$onSeek, this.$onSpeedSelected, this.$errorMessage, this.$onError, composer, changed, changed1, changed2, changed3, changed4, changed5, changed6, changed7, this.$$default, this.$$default1, this.$$default2);
                return Unit.INSTANCE;
            }
            // Every classId outside 0 to 3 lands here, for example 4 or -1, and still makes the
            // same call.
            default: {
                ((Integer) obj2).intValue();
                int changed = ComposerUtils.updateChangedFlags(this.$$changed | 1);
                int changed1 = ComposerUtils.updateChangedFlags(this.$$changed1);
                int changed2 = ComposerUtils.updateChangedFlags(this.$$changed2);
                int changed3 = ComposerUtils.updateChangedFlags(this.$$changed3);
                int changed4 = ComposerUtils.updateChangedFlags(this.$$changed4);
                int changed5 = ComposerUtils.updateChangedFlags(this.$$changed5);
                int changed6 = ComposerUtils.updateChangedFlags(this.$$changed6);
                int changed7 = ComposerUtils.updateChangedFlags(this.$$changed7);
                // An exception thrown by LiveTvPlayerContent propagates out of invoke, since
                // nothing here catches it.
                LiveTvScreenContentKt.LiveTvPlayerContent(this.$isFullScreen, this.$isExpanded, this.$listScrollState, this.$trackSelectorState, this.$showContent, this.$channelNumbers, this.$onChannelSelected, this.$section, this.$contentDescription, this.$enabled, this.$includeAtStart, this.$currentPlayback, this.$primary, this.$playbackSpeed, this.$channels, this.$title, this.$onSearchQuery, this.$onDismiss, this.$player, this.$selectedIndex, this.$guideStatus, this.$isLive, this.$verboseLogging, this.$showOverlay, this.$positionMs, this.$channelDetails, this.$onFavoriteToggle, this.$favoriteIds, this.$onRetry, this.$epgByChannel, this.$shuffled, this.$onCategorySelected, this.$selectedChannel, this.$statusText, this.$onZapperClick, this.$onInfoRequested, this.$showMessage, this.$expanded, this.$showPlaceholder, this.$categories, this.$preIndex, this.$previousIndex, this.$onRefresh, this.$isPremium, this.$categoryName, this.$searchQuery, this.$focusedRow, this.$focusedColumn, this.$panelState, this.$onTabSelected, this.$onTabFocused, this.$onProgramSelected, this.$onLoadMore, this.$isCatchup, this.$guideScrollState, this.$focusRequester, this.$onChannelMoved, this.$onProgramFocused, this.$onCatchupSelected, this.$onReminderToggled, this.$onBack, this.$onMenu, this.$focusedTab, this.$listFocusRequester, this.$onOpenSettings, this.$guideFocusRequester, this.$onCloseSettings, this.$onAudioTrackSelected, this.$onSubtitleTrackSelected, this.$onPlayPause, this.$onStop, this.$onSeek, this.$onSpeedSelected, this.$errorMessage, this.$onError, composer, changed, changed1, changed2, changed3, changed4, changed5, changed6, changed7, this.$$default, this.$$default1, this.$$default2);
                return Unit.INSTANCE;
            }
        }
    }
}
