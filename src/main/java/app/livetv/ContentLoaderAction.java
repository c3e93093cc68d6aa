package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every argument of LiveTvScreen.renderContent and replays them on each invoke() call. The
 * arrays, maps and lists are passed by reference, so every call works on the same instances.
 */
public final class ContentLoaderAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState scrollPosition;
    public final androidx.compose.runtime.MutableState filter;
    public final androidx.compose.runtime.MutableLongState lastUpdatedMs;
    public final androidx.compose.runtime.MutableState pageIndex;
    public final androidx.compose.runtime.MutableState sortOrder;
    public final androidx.compose.runtime.MutableState isEmpty;
    public final List channelList;
    public final androidx.compose.runtime.MutableState visible;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableState pending;
    public final androidx.compose.runtime.MutableState refreshing;
    public final Map indexMap;
    public final androidx.compose.runtime.MutableState selection;
    public final LinkedHashMap cache;
    public final androidx.compose.runtime.MutableState retryCount;
    public final androidx.compose.runtime.MutableState focusedItem;
    public final Map sourceMap;
    public final kotlinx.coroutines.Job[] jobs;
    public final List groups;
    public final kotlinx.coroutines.Job[] loadJobs;
    public final kotlin.Pair[] pairs;
    public final androidx.compose.runtime.MutableState page;
    public final androidx.compose.runtime.MutableState showBadge;
    public final long[] timestamps;
    public final androidx.compose.runtime.MutableState error;
    public final kotlin.jvm.functions.Function1 onResult;
    public final androidx.compose.runtime.MutableState hasMore;
    public final androidx.compose.runtime.MutableState query;
    public final androidx.compose.runtime.MutableState expanded;
    public final androidx.compose.runtime.MutableState selectedChannel;

    /**
     * Many parameters share the type androidx.compose.runtime.MutableState, so swapping two of them still compiles. Keep this
     * order aligned with the renderContent call in invoke(), which differs from the field declaration
     * order.
     */
    public ContentLoaderAction(final kotlinx.coroutines.Job[] jobs, final long[] timestamps, final androidx.compose.runtime.MutableState refreshing, final androidx.compose.runtime.MutableLongState lastUpdatedMs, final kotlinx.coroutines.Job[] loadJobs, final kotlin.Pair[] pairs, final kotlin.jvm.functions.Function1 onResult, final LinkedHashMap cache, final Map indexMap, final List channelList, final List groups, final Map sourceMap, final androidx.compose.runtime.MutableState loading, final androidx.compose.runtime.MutableState error, final androidx.compose.runtime.MutableState visible, final androidx.compose.runtime.MutableState expanded, final androidx.compose.runtime.MutableState focusedItem, final androidx.compose.runtime.MutableState scrollPosition, final androidx.compose.runtime.MutableState selection, final androidx.compose.runtime.MutableState pending, final androidx.compose.runtime.MutableState retryCount, final androidx.compose.runtime.MutableState hasMore, final androidx.compose.runtime.MutableState isEmpty, final androidx.compose.runtime.MutableState page, final androidx.compose.runtime.MutableState query, final androidx.compose.runtime.MutableState filter, final androidx.compose.runtime.MutableState sortOrder, final androidx.compose.runtime.MutableState selectedChannel, final androidx.compose.runtime.MutableState pageIndex, final androidx.compose.runtime.MutableState showBadge) {
        this.jobs = jobs;
        this.timestamps = timestamps;
        this.refreshing = refreshing;
        this.lastUpdatedMs = lastUpdatedMs;
        this.loadJobs = loadJobs;
        this.pairs = pairs;
        this.onResult = onResult;
        this.cache = cache;
        this.indexMap = indexMap;
        this.channelList = channelList;
        this.groups = groups;
        this.sourceMap = sourceMap;
        this.loading = loading;
        this.error = error;
        this.visible = visible;
        this.expanded = expanded;
        this.focusedItem = focusedItem;
        this.scrollPosition = scrollPosition;
        this.selection = selection;
        this.pending = pending;
        this.retryCount = retryCount;
        this.hasMore = hasMore;
        this.isEmpty = isEmpty;
        this.page = page;
        this.query = query;
        this.filter = filter;
        this.sortOrder = sortOrder;
        this.selectedChannel = selectedChannel;
        this.pageIndex = pageIndex;
        this.showBadge = showBadge;
    }

    @Override
    public final Object invoke() {
        // Arguments are positional and in constructor order. Changing the renderContent signature
        // needs the same change here.
        LiveTvScreen.renderContent(this.jobs, this.timestamps, this.refreshing, this.lastUpdatedMs, this.loadJobs, this.pairs, this.onResult, this.cache, this.indexMap, this.channelList, this.groups, this.sourceMap, this.loading, this.error, this.visible, this.expanded, this.focusedItem, this.scrollPosition, this.selection, this.pending, this.retryCount, this.hasMore, this.isEmpty, this.page, this.query, this.filter, this.sortOrder, this.selectedChannel, this.pageIndex, this.showBadge);
        return kotlin.Unit.INSTANCE;
    }
}
