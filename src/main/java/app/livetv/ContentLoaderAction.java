/*
 * Captures everything LiveTvScreen.renderContent needs and replays that call on demand. The
 * constructor stores each argument as given, and d forwards all of them in the constructor's order
 * and returns vf.b0_2.a. Only references are kept, so the state holders, maps, lists and arrays
 * are the same objects the creator holds. Each call of d therefore works on their contents at that
 * moment, and any change renderContent makes to them is visible to the creator.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentLoaderAction implements lg.a_2 {
    public final q0.b1_2 scrollPosition;
    public final q0.b1_2 filter;
    public final q0.z0_2 lastUpdatedMs;
    public final q0.u0_2 pageIndex;
    public final q0.b1_2 sortOrder;
    public final q0.b1_2 isEmpty;
    public final List channelList;
    public final q0.b1_2 visible;
    public final q0.b1_2 loading;
    public final q0.b1_2 pending;
    public final q0.b1_2 refreshing;
    public final Map indexMap;
    public final q0.b1_2 selection;
    public final LinkedHashMap cache;
    public final q0.b1_2 retryCount;
    public final q0.b1_2 focusedItem;
    public final Map sourceMap;
    /**
     * jobs, loadJobs, pairs and timestamps are arrays shared with the creator rather than copies,
     * so a write into their slots by either side is seen by the other.
     */
    public final wg.d1_2[] jobs;
    public final List groups;
    public final wg.d1_2[] loadJobs;
    public final vf.l_2[] pairs;
    public final q0.u0_2 page;
    public final q0.b1_2 showBadge;
    public final long[] timestamps;
    public final q0.b1_2 error;
    public final lg.d_2 onResult;
    public final q0.b1_2 hasMore;
    public final q0.b1_2 query;
    public final q0.b1_2 expanded;
    public final q0.b1_2 selectedChannel;

    /**
     * Parameter order matches renderContent's parameter order, not the field declaration order.
     * Adding or moving a value means changing this signature, the assignments and the forwarding
     * call in d together.
     */
    public ContentLoaderAction(final wg.d1_2[] jobs, final long[] timestamps, final q0.b1_2 refreshing, final q0.z0_2 lastUpdatedMs, final wg.d1_2[] loadJobs, final vf.l_2[] pairs, final lg.d_2 onResult, final LinkedHashMap cache, final Map indexMap, final List channelList, final List groups, final Map sourceMap, final q0.b1_2 loading, final q0.b1_2 error, final q0.b1_2 visible, final q0.b1_2 expanded, final q0.b1_2 focusedItem, final q0.b1_2 scrollPosition, final q0.b1_2 selection, final q0.b1_2 pending, final q0.b1_2 retryCount, final q0.b1_2 hasMore, final q0.b1_2 isEmpty, final q0.u0_2 page, final q0.b1_2 query, final q0.b1_2 filter, final q0.b1_2 sortOrder, final q0.b1_2 selectedChannel, final q0.u0_2 pageIndex, final q0.b1_2 showBadge) {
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

    /**
     * d can be invoked any number of times; each run repeats the same call with the same captured
     * objects.
     */
    @Override
    public final Object d() {
        LiveTvScreen.renderContent(this.jobs, this.timestamps, this.refreshing, this.lastUpdatedMs, this.loadJobs, this.pairs, this.onResult, this.cache, this.indexMap, this.channelList, this.groups, this.sourceMap, this.loading, this.error, this.visible, this.expanded, this.focusedItem, this.scrollPosition, this.selection, this.pending, this.retryCount, this.hasMore, this.isEmpty, this.page, this.query, this.filter, this.sortOrder, this.selectedChannel, this.pageIndex, this.showBadge);
        return vf.b0_2.a;
    }
}
