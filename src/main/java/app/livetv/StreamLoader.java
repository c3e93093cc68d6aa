/*
 * Callback that takes a Composer and an Integer and renders the browse item row by passing every
 * captured value to BrowseMenuKt.ItemRowContent. The constructor only stores its arguments. invoke
 * passes the fields in the same order, followed by the composer and change flags built from 1. No
 * field is read or changed anywhere else in this class. Plain values are therefore fixed at
 * construction, while the mutable states, the AtomicLong and the callbacks stay shared with the
 * caller.
 */
package app.livetv;

import app.coroutine.context.CoroutineContext;
import app.sync.ChannelSnapshot;
import com.zenvaria.tv.data.repository.StorageMode;
import core.Unit;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import lambdas.Action;
import lambdas.Function1;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import runtime.MutableState2;

public final class StreamLoader implements Function2 {

    public final ChannelSnapshot snapshot;

    public final LiveCategoryIndex categoryIndex;

    public final CategoryTree categoryTree;

    public final String selectedCategoryId;

    public final String selectedChannelId;

    public final Set favoriteIds;

    public final LinkedHashSet recentIds;

    /**
     * Typed only as Object here and passed through without a cast, so its real type matters only
     * to ItemRowContent.
     */
    public final Object groups;

    public final List channels;

    public final String searchQuery;

    public final int columnCount;

    public final int rowCount;

    public final Set hiddenIds;

    public final boolean showNumbers;

    public final boolean showLogos;

    public final boolean compactMode;

    public final Map channelsById;

    public final Set lockedIds;

    public final String profileName;

    public final boolean isLoading;

    public final boolean isRefreshing;

    public final StorageMode storageMode;

    public final LiveTvOverlayState overlayState;

    public final LiveTvCache cache;

    public final CoroutineContext coroutineContext;

    public final String sourceId;

    /**
     * One of three mutable states handed on by reference, so ItemRowContent reads and writes the
     * caller's live values.
     */
    public final MutableState2 focusedId;

    public final ConfigCache configCache;

    public final boolean autoPlay;

    public final MutableState2 expanded;

    public final MutableState2 playRequest;

    /**
     * Only the reference is stored, so updates made elsewhere are visible to ItemRowContent on
     * each render.
     */
    public final AtomicLong lastInteraction;

    public final Action onBack;

    public final Function1 onChannelsLoaded;

    public final Function1 onChannelSelected;

    /**
     * Arguments are stored without checks or copies; the sets, lists and maps remain the caller's
     * instances.
     */
    public StreamLoader(ChannelSnapshot channelSnapshot, LiveCategoryIndex liveCategoryIndex, CategoryTree categoryTree, String str, String str2, Set set, LinkedHashSet linkedHashSet, Object obj, List list, String str3, int i10, int i11, Set set2, boolean z10, boolean z11, boolean z12, Map map, Set set3, String str4, boolean z13, boolean z14, StorageMode storageMode, LiveTvOverlayState liveTvOverlayState, LiveTvCache liveTvCache, CoroutineContext coroutineContext, String str5, MutableState2 mutableState2, ConfigCache configCache, boolean z15, MutableState2 mutableState22, MutableState2 mutableState23, AtomicLong atomicLong, Action action, Function1 function1, Function1 function12, int i12) {
        this.snapshot = channelSnapshot;
        this.categoryIndex = liveCategoryIndex;
        this.categoryTree = categoryTree;
        this.selectedCategoryId = str;
        this.selectedChannelId = str2;
        this.favoriteIds = set;
        this.recentIds = linkedHashSet;
        this.groups = obj;
        this.channels = list;
        this.searchQuery = str3;
        this.columnCount = i10;
        this.rowCount = i11;
        this.hiddenIds = set2;
        this.showNumbers = z10;
        this.showLogos = z11;
        this.compactMode = z12;
        this.channelsById = map;
        this.lockedIds = set3;
        this.profileName = str4;
        this.isLoading = z13;
        this.isRefreshing = z14;
        this.storageMode = storageMode;
        this.overlayState = liveTvOverlayState;
        this.cache = liveTvCache;
        this.coroutineContext = coroutineContext;
        this.sourceId = str5;
        this.focusedId = mutableState2;
        this.configCache = configCache;
        this.autoPlay = z15;
        this.expanded = mutableState22;
        this.playRequest = mutableState23;
        this.lastInteraction = atomicLong;
        this.onBack = action;
        this.onChannelsLoaded = function1;
        this.onChannelSelected = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = ComposerUtils.updateChangedFlags(1);
        // Argument order must match the ItemRowContent signature exactly, because many
        // neighbouring parameters share a type. For example, swapping selectedCategoryId and
        // selectedChannelId, or showNumbers and showLogos, would still compile but pass the wrong
        // values.
        BrowseMenuKt.ItemRowContent(this.snapshot, this.categoryIndex, this.categoryTree, this.selectedCategoryId, this.selectedChannelId, this.favoriteIds, this.recentIds, this.groups, this.channels, this.searchQuery, this.columnCount, this.rowCount, this.hiddenIds, this.showNumbers, this.showLogos, this.compactMode, this.channelsById, this.lockedIds, this.profileName, this.isLoading, this.isRefreshing, this.storageMode, this.overlayState, this.cache, this.coroutineContext, this.sourceId, this.focusedId, this.configCache, this.autoPlay, this.expanded, this.playRequest, this.lastInteraction, this.onBack, this.onChannelsLoaded, this.onChannelSelected, composer, changed);
        return Unit.INSTANCE;
    }
}
