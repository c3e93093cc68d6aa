/*
 * Holds the full argument set for PlayerScreenKt.renderContent, and each call to d passes it on
 * and returns the unit value. The constructor stores each parameter in a final field without
 * copying. Every call to d therefore forwards the same references, including the caller's
 * switchTimes, handlers and jobs arrays, maps and list. Construction does no work beyond the
 * assignments, and d adds no checks of its own.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayerScreenRenderer implements lg.a_2 {
    public final EnrichedChannel channel;
    public final LiveTvNavigationTarget target;
    /**
     * previousChannel is the first argument of renderContent, ahead of the maps.
     */
    public final EnrichedChannel previousChannel;
    public final Map qualityMap;
    public final Map audioMap;
    /**
     * Declared as LinkedHashMap, so renderContent gets a map whose iteration follows insertion
     * order.
     */
    public final LinkedHashMap channelsByType;
    public final q0.b1_2 visibleState;
    public final long[] switchTimes;
    public final q0.z0_2 selectedIndex;
    public final q0.b1_2 navigationState;
    public final q0.b1_2 focusState;
    public final q0.b1_2 searchState;
    public final lg.g_2[] handlers;
    public final String searchQuery;
    public final wg.d1_2[] jobs;
    public final q0.u0_2 scrollOffset;
    public final q0.u0_2 panelOffset;
    public final q0.u0_2 guideOffset;
    public final q0.z0_2 focusIndex;
    public final q0.b1_2 programState;
    public final q0.u0_2 overlayOffset;
    public final q0.u0_2 controlsOffset;
    public final q0.u0_2 infoOffset;
    public final q0.b1_2 guideState;
    public final q0.b1_2 historyState;
    public final q0.b1_2 settingsState;
    public final q0.b1_2 sourceState;
    public final q0.b1_2 favoritesState;
    public final q0.b1_2 lockedState;
    public final q0.b1_2 menuState;
    public final q0.b1_2 detailState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 bufferingState;
    public final lg.d_2 onSelect;
    public final q0.b1_2 previewState;
    public final Map groupsMap;
    /**
     * groupCount, rowCount and columnCount are plain ints fixed at construction; a new count needs
     * a new instance.
     */
    public final int groupCount;
    public final q0.b1_2 typeState;
    public final q0.b1_2 categoryState;
    public final q0.b1_2 sortState;
    public final q0.b1_2 filterState;
    public final q0.b1_2 playbackState;
    public final q0.z0_2 trackIndex;
    public final q0.y0_2 trackPosition;
    public final q0.b1_2 dialogState;
    public final q0.b1_2 pendingState;
    public final q0.u0_2 listOffset;
    public final int rowCount;
    public final int columnCount;
    public final lg.d_2 onChannelChange;
    public final List channels;
    public final int startIndex;
    public final q0.b1_2 lastState;
    public final q0.y0_2 scrollPosition;
    public final g1.m_2 focusRequester;

    /**
     * 25 of the 56 parameters are q0.b1_2 and seven are q0.u0_2, so swapping two of the same type
     * still compiles. Callers must follow this exact order, which differs from the order
     * renderContent takes.
     */
    public PlayerScreenRenderer(EnrichedChannel channel, LiveTvNavigationTarget target, EnrichedChannel previousChannel,
            Map qualityMap, Map audioMap, LinkedHashMap channelsByType, q0.b1_2 visibleState, long[] switchTimes,
            q0.z0_2 selectedIndex, q0.b1_2 navigationState, q0.b1_2 focusState, q0.b1_2 searchState,
            lg.g_2[] handlers, String searchQuery, wg.d1_2[] jobs, q0.u0_2 scrollOffset, q0.u0_2 panelOffset,
            q0.u0_2 guideOffset, q0.z0_2 focusIndex, q0.b1_2 programState, q0.u0_2 overlayOffset,
            q0.u0_2 controlsOffset, q0.u0_2 infoOffset, q0.b1_2 guideState, q0.b1_2 historyState,
            q0.b1_2 settingsState, q0.b1_2 sourceState, q0.b1_2 favoritesState, q0.b1_2 lockedState,
            q0.b1_2 menuState, q0.b1_2 detailState, q0.b1_2 errorState, q0.b1_2 loadingState,
            q0.b1_2 bufferingState, lg.d_2 onSelect, q0.b1_2 previewState, Map groupsMap, int groupCount,
            q0.b1_2 typeState, q0.b1_2 categoryState, q0.b1_2 sortState, q0.b1_2 filterState, q0.b1_2 playbackState,
            q0.z0_2 trackIndex, q0.y0_2 trackPosition, q0.b1_2 dialogState, q0.b1_2 pendingState,
            q0.u0_2 listOffset, int rowCount, int columnCount, lg.d_2 onChannelChange, List channels, int startIndex,
            q0.b1_2 lastState, q0.y0_2 scrollPosition, g1.m_2 focusRequester) {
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
    public final Object d() {
        // Arguments follow renderContent's order, not field order. previousChannel leads, and
        // channel and target come after focusRequester, followed by two null arguments and the
        // constant 50331648, none of which come from fields.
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
        // The unit value is returned once renderContent has returned.
        return vf.b0_2.a;
    }
}
