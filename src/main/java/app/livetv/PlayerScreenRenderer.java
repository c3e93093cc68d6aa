package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * No-argument action that forwards every captured value to PlayerScreenKt.renderContent. All
 * fields are fixed at construction.
 */
public final class PlayerScreenRenderer implements kotlin.jvm.functions.Function0 {
    public final EnrichedChannel channel;
    public final LiveTvNavigationTarget target;
    public final EnrichedChannel previousChannel;
    public final Map qualityMap;
    public final Map audioMap;
    public final LinkedHashMap channelsByType;
    public final androidx.compose.runtime.MutableState visibleState;
    public final long[] switchTimes;
    public final androidx.compose.runtime.MutableLongState selectedIndex;
    public final androidx.compose.runtime.MutableState navigationState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState searchState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final String searchQuery;
    public final kotlinx.coroutines.Job[] jobs;
    public final androidx.compose.runtime.MutableState scrollOffset;
    public final androidx.compose.runtime.MutableState panelOffset;
    public final androidx.compose.runtime.MutableState guideOffset;
    public final androidx.compose.runtime.MutableLongState focusIndex;
    public final androidx.compose.runtime.MutableState programState;
    public final androidx.compose.runtime.MutableState overlayOffset;
    public final androidx.compose.runtime.MutableState controlsOffset;
    public final androidx.compose.runtime.MutableState infoOffset;
    public final androidx.compose.runtime.MutableState guideState;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableState settingsState;
    public final androidx.compose.runtime.MutableState sourceState;
    public final androidx.compose.runtime.MutableState favoritesState;
    public final androidx.compose.runtime.MutableState lockedState;
    public final androidx.compose.runtime.MutableState menuState;
    public final androidx.compose.runtime.MutableState detailState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.runtime.MutableState previewState;
    public final Map groupsMap;
    public final int groupCount;
    public final androidx.compose.runtime.MutableState typeState;
    public final androidx.compose.runtime.MutableState categoryState;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState filterState;
    public final androidx.compose.runtime.MutableState playbackState;
    public final androidx.compose.runtime.MutableLongState trackIndex;
    public final androidx.compose.runtime.MutableIntState trackPosition;
    public final androidx.compose.runtime.MutableState dialogState;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState listOffset;
    public final int rowCount;
    public final int columnCount;
    public final kotlin.jvm.functions.Function1 onChannelChange;
    public final List channels;
    public final int startIndex;
    public final androidx.compose.runtime.MutableState lastState;
    public final androidx.compose.runtime.MutableIntState scrollPosition;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    /**
     * Many parameters share the same type (androidx.compose.runtime.MutableState, androidx.compose.runtime.MutableState, androidx.compose.runtime.MutableLongState, Map), so swapping two of
     * them still compiles. Keep the order in step with every call site.
     */
    public PlayerScreenRenderer(EnrichedChannel channel, LiveTvNavigationTarget target, EnrichedChannel previousChannel,
            Map qualityMap, Map audioMap, LinkedHashMap channelsByType, androidx.compose.runtime.MutableState visibleState, long[] switchTimes,
            androidx.compose.runtime.MutableLongState selectedIndex, androidx.compose.runtime.MutableState navigationState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState searchState,
            kotlin.jvm.functions.Function3[] handlers, String searchQuery, kotlinx.coroutines.Job[] jobs, androidx.compose.runtime.MutableState scrollOffset, androidx.compose.runtime.MutableState panelOffset,
            androidx.compose.runtime.MutableState guideOffset, androidx.compose.runtime.MutableLongState focusIndex, androidx.compose.runtime.MutableState programState, androidx.compose.runtime.MutableState overlayOffset,
            androidx.compose.runtime.MutableState controlsOffset, androidx.compose.runtime.MutableState infoOffset, androidx.compose.runtime.MutableState guideState, androidx.compose.runtime.MutableState historyState,
            androidx.compose.runtime.MutableState settingsState, androidx.compose.runtime.MutableState sourceState, androidx.compose.runtime.MutableState favoritesState, androidx.compose.runtime.MutableState lockedState,
            androidx.compose.runtime.MutableState menuState, androidx.compose.runtime.MutableState detailState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState loadingState,
            androidx.compose.runtime.MutableState bufferingState, kotlin.jvm.functions.Function1 onSelect, androidx.compose.runtime.MutableState previewState, Map groupsMap, int groupCount,
            androidx.compose.runtime.MutableState typeState, androidx.compose.runtime.MutableState categoryState, androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState filterState, androidx.compose.runtime.MutableState playbackState,
            androidx.compose.runtime.MutableLongState trackIndex, androidx.compose.runtime.MutableIntState trackPosition, androidx.compose.runtime.MutableState dialogState, androidx.compose.runtime.MutableState pendingState,
            androidx.compose.runtime.MutableState listOffset, int rowCount, int columnCount, kotlin.jvm.functions.Function1 onChannelChange, List channels, int startIndex,
            androidx.compose.runtime.MutableState lastState, androidx.compose.runtime.MutableIntState scrollPosition, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.channel = channel;
        this.target = target;
        this.previousChannel = previousChannel;
        this.qualityMap = qualityMap;
        this.audioMap = audioMap;
        this.channelsByType = channelsByType;
        this.visibleState = visibleState;
        this.switchTimes = switchTimes;
        this.selectedIndex = selectedIndex;
        this.navigationState = navigationState;
        this.focusState = focusState;
        this.searchState = searchState;
        this.handlers = handlers;
        this.searchQuery = searchQuery;
        this.jobs = jobs;
        this.scrollOffset = scrollOffset;
        this.panelOffset = panelOffset;
        this.guideOffset = guideOffset;
        this.focusIndex = focusIndex;
        this.programState = programState;
        this.overlayOffset = overlayOffset;
        this.controlsOffset = controlsOffset;
        this.infoOffset = infoOffset;
        this.guideState = guideState;
        this.historyState = historyState;
        this.settingsState = settingsState;
        this.sourceState = sourceState;
        this.favoritesState = favoritesState;
        this.lockedState = lockedState;
        this.menuState = menuState;
        this.detailState = detailState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.bufferingState = bufferingState;
        this.onSelect = onSelect;
        this.previewState = previewState;
        this.groupsMap = groupsMap;
        this.groupCount = groupCount;
        this.typeState = typeState;
        this.categoryState = categoryState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.playbackState = playbackState;
        this.trackIndex = trackIndex;
        this.trackPosition = trackPosition;
        this.dialogState = dialogState;
        this.pendingState = pendingState;
        this.listOffset = listOffset;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.onChannelChange = onChannelChange;
        this.channels = channels;
        this.startIndex = startIndex;
        this.lastState = lastState;
        this.scrollPosition = scrollPosition;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke() {
        // The argument order here differs from the field order: channel and target come after
        // focusRequester, followed by two nulls and 50331648, which are the same on every call.
        // Because most parameters share types, a misplaced argument still compiles, so match
        // renderContent's parameter order exactly.
        PlayerScreenKt.renderContent(this.previousChannel, this.qualityMap, this.audioMap, this.channelsByType,
                this.visibleState, this.switchTimes, this.selectedIndex, this.navigationState, this.focusState,
                this.searchState, this.handlers, this.searchQuery, this.jobs, this.scrollOffset, this.panelOffset,
                this.guideOffset, this.focusIndex, this.programState, this.overlayOffset, this.controlsOffset,
                this.infoOffset, this.guideState, this.historyState, this.settingsState, this.sourceState,
                this.favoritesState, this.lockedState, this.menuState, this.detailState, this.errorState,
                this.loadingState, this.bufferingState, this.onSelect, this.previewState, this.groupsMap,
                this.groupCount, this.typeState, this.categoryState, this.sortState, this.filterState,
                this.playbackState, this.trackIndex, this.trackPosition, this.dialogState, this.pendingState,
                this.listOffset, this.rowCount, this.columnCount, this.onChannelChange, this.channels, this.startIndex,
                this.lastState, this.scrollPosition, this.focusRequester, this.channel, this.target, null, null,
                50331648);
        return kotlin.Unit.INSTANCE;
    }
}
