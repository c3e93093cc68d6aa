/*
 * Fixes a large set of references at construction and, each time n runs, either takes the skip
 * branch or makes sure a ContentLoadEffect exists and passes it on. The constructor stores 54
 * references and does nothing else. n reads the current selected index and builds a four-element
 * key array from the selected index, row index, title and column count. It then runs change checks
 * on most of the stored fields. If any check returns true, or the stored object equals q0.k_2.a,
 * it builds a new ContentLoadEffect from most of those references and hands it to composer.k0.
 * Otherwise it reuses the earlier effect. The chosen effect and the key array then go to q0.o_2.j.
 */
package app.livetv;

import app.core.WeakDeviceProfile;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is public and final, so an instance is a fixed bundle of the references it was built
 * with. Only selectedIndexState has its value read inside n; the other holders are only checked or
 * passed on.
 */
public final class ContentScreen implements lg.f_2 {
    public final int rowIndex;
    public final String title;
    public final int columnCount;
    /**
     * Its current Integer becomes the first key element. A change in selection therefore changes
     * the key array even when no stored reference changes.
     */
    public final q0.u0_2 selectedIndexState;
    public final List items;
    public final q0.b1_2 listState;
    /**
     * The arrays timestamps, callbacks, handlers and jobs are checked with composer.h, while the
     * state holders use composer.f and the two booleans use composer.g.
     */
    public final long[] timestamps;
    public final lg.h[] callbacks;
    public final q0.b1_2 focusState;
    public final q0.u0_2 scrollState;
    public final q0.u0_2 offsetState;
    public final q0.u0_2 rangeState;
    public final boolean enabled;
    public final q0.u0_2 filterState;
    public final ContentLoader contentLoader;
    public final q0.b1_2 loadingState;
    public final q0.u0_2 pageState;
    public final EnrichedChannel channel;
    public final ContentCallbacks contentCallbacks;
    public final ContentActions contentActions;
    public final WeakDeviceProfile deviceProfile;
    public final boolean autoPlay;
    public final ContentSettings settings;
    public final Map extras;
    public final q0.b1_2 selectionState;
    public final lg.g_2[] handlers;
    public final q0.u0_2 sortState;
    public final q0.u0_2 groupState;
    public final String groupName;
    public final q0.u0_2 searchState;
    public final q0.b1_2 expandedState;
    public final q0.b1_2 focusedState;
    public final q0.b1_2 visibleState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 retryState;
    public final wg.d1_2[] jobs;
    public final q0.b1_2 epgState;
    public final q0.b1_2 channelsState;
    public final q0.b1_2 categoriesState;
    public final q0.b1_2 programsState;
    public final q0.b1_2 previewState;
    public final q0.b1_2 lastLoadedState;
    /**
     * cacheMap and contentCache are passed into ContentLoadEffect but are never checked for change
     * in n. The same holds for detailState, timeState, headerState, footerState, bannerState,
     * infoState, badgeState, refreshTimeState, pageIndexState and retryCountState. Replacing only
     * these does not cause a new effect to be built.
     */
    public final LinkedHashMap cacheMap;
    public final ContentCache contentCache;
    public final q0.b1_2 detailState;
    public final q0.z0_2 timeState;
    public final q0.b1_2 headerState;
    public final q0.b1_2 footerState;
    public final q0.b1_2 bannerState;
    public final q0.b1_2 infoState;
    public final q0.b1_2 badgeState;
    public final q0.z0_2 refreshTimeState;
    public final q0.y0_2 pageIndexState;
    public final q0.y0_2 retryCountState;

    /**
     * Stores each argument as given, with no null checks and no copies. The list, arrays and maps
     * are kept by reference, so the effect built in n shares them with this object.
     */
    public ContentScreen(int rowIndex, String title, int columnCount, q0.u0_2 selectedIndexState, List items,
            q0.b1_2 listState, long[] timestamps, lg.h[] callbacks, q0.b1_2 focusState, q0.u0_2 scrollState,
            q0.u0_2 offsetState, q0.u0_2 rangeState, boolean enabled, q0.u0_2 filterState,
            ContentLoader contentLoader, q0.b1_2 loadingState, q0.u0_2 pageState, EnrichedChannel channel,
            ContentCallbacks contentCallbacks, ContentActions contentActions, WeakDeviceProfile deviceProfile,
            boolean autoPlay, ContentSettings settings, Map extras, q0.b1_2 selectionState, lg.g_2[] handlers,
            q0.u0_2 sortState, q0.u0_2 groupState, String groupName, q0.u0_2 searchState, q0.b1_2 expandedState,
            q0.b1_2 focusedState, q0.b1_2 visibleState, q0.b1_2 errorState, q0.b1_2 retryState, wg.d1_2[] jobs,
            q0.b1_2 epgState, q0.b1_2 channelsState, q0.b1_2 categoriesState, q0.b1_2 programsState,
            q0.b1_2 previewState, q0.b1_2 lastLoadedState, LinkedHashMap cacheMap, ContentCache contentCache,
            q0.b1_2 detailState, q0.z0_2 timeState, q0.b1_2 headerState, q0.b1_2 footerState, q0.b1_2 bannerState,
            q0.b1_2 infoState, q0.b1_2 badgeState, q0.z0_2 refreshTimeState, q0.y0_2 pageIndexState,
            q0.y0_2 retryCountState) {
        this.rowIndex = rowIndex;
        this.title = title;
        this.columnCount = columnCount;
        this.selectedIndexState = selectedIndexState;
        this.items = items;
        this.listState = listState;
        this.timestamps = timestamps;
        this.callbacks = callbacks;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.offsetState = offsetState;
        this.rangeState = rangeState;
        this.enabled = enabled;
        this.filterState = filterState;
        this.contentLoader = contentLoader;
        this.loadingState = loadingState;
        this.pageState = pageState;
        this.channel = channel;
        this.contentCallbacks = contentCallbacks;
        this.contentActions = contentActions;
        this.deviceProfile = deviceProfile;
        this.autoPlay = autoPlay;
        this.settings = settings;
        this.extras = extras;
        this.selectionState = selectionState;
        this.handlers = handlers;
        this.sortState = sortState;
        this.groupState = groupState;
        this.groupName = groupName;
        this.searchState = searchState;
        this.expandedState = expandedState;
        this.focusedState = focusedState;
        this.visibleState = visibleState;
        this.errorState = errorState;
        this.retryState = retryState;
        this.jobs = jobs;
        this.epgState = epgState;
        this.channelsState = channelsState;
        this.categoriesState = categoriesState;
        this.programsState = programsState;
        this.previewState = previewState;
        this.lastLoadedState = lastLoadedState;
        this.cacheMap = cacheMap;
        this.contentCache = contentCache;
        this.detailState = detailState;
        this.timeState = timeState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.bannerState = bannerState;
        this.infoState = infoState;
        this.badgeState = badgeState;
        this.refreshTimeState = refreshTimeState;
        this.pageIndexState = pageIndexState;
        this.retryCountState = retryCountState;
    }

    /**
     * changedArg must be a Number, and only its two lowest bits are tested. For example, 2 or 6
     * give 2 and allow the skip branch when composer.G() is true, while 0, 1 or 3 always take the
     * full branch. Both branches return vf.b0_2.a.
     */
    @Override
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // Skip recomposition when nothing changed and the composer allows it
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            q0.r2_2 selectedIndexState = this.selectedIndexState;
            Integer selectedIndex = (Integer) selectedIndexState.getValue();
            int rowIndex = this.rowIndex;
            // rowIndex and columnCount are boxed so they can sit in the Object array next to the
            // selected index and title. The array holds the values read at this moment.
            Integer rowIndexKey = rowIndex;
            Integer columnCountKey = columnCount;
            Object[] keys = {selectedIndex, rowIndexKey, title, columnCountKey};
            // This call and composer.r(false) after the effect is chosen enclose all the change
            // checks and the effect lookup. Any new check for the effect belongs between them.
            composer.Z(828813989);
            // The flags are combined with | rather than ||, so every check call runs even after an
            // earlier one returned true. Using || would skip the later calls once one flag is set.
            boolean changed = composer.f(selectedIndexState) | composer.d(rowIndex);
            List items = this.items;
            changed = changed | composer.f(items);
            q0.b1_2 listState = this.listState;
            changed = changed | composer.f(listState) | composer.h(this.timestamps) | composer.h(this.callbacks);
            q0.b1_2 focusState = this.focusState;
            changed = changed | composer.f(focusState);
            q0.u0_2 scrollState = this.scrollState;
            changed = changed | composer.f(scrollState) | composer.f(this.offsetState) | composer.f(rangeState)
                    | composer.g(enabled) | composer.f(filterState) | composer.h(contentLoader);
            q0.b1_2 loadingState = this.loadingState;
            changed = changed | composer.f(loadingState);
            q0.u0_2 pageState = this.pageState;
            changed = changed | composer.f(pageState) | composer.f(channel) | composer.f(contentCallbacks)
                    | composer.h(contentActions);
            WeakDeviceProfile deviceProfile = this.deviceProfile;
            changed = changed | composer.f(deviceProfile) | composer.g(autoPlay) | composer.f(settings);
            Map extras = this.extras;
            changed = changed | composer.f(extras);
            q0.b1_2 selectionState = this.selectionState;
            changed = changed | composer.f(selectionState) | composer.h(handlers);
            q0.u0_2 sortState = this.sortState;
            changed = changed | composer.f(sortState) | composer.f(groupState) | composer.f(groupName);
            q0.u0_2 searchState = this.searchState;
            changed = changed | composer.f(searchState);
            // composer.f(expandedState) runs before changed is merged in. Because | evaluates
            // every operand left to right, the result is still the OR of all flags.
            changed = composer.f(expandedState) | changed | composer.f(focusedState) | composer.f(visibleState)
                    | composer.f(errorState) | composer.f(retryState) | composer.h(jobs) | composer.f(epgState)
                    | composer.f(this.channelsState);
            q0.b1_2 categoriesState = this.categoriesState;
            changed = changed | composer.f(categoriesState) | composer.f(this.programsState);
            q0.b1_2 previewState = this.previewState;
            changed = changed | composer.f(previewState) | composer.f(this.lastLoadedState);
            Object loadEffect = composer.P();
            // For example, if only pageState reports a change, changed is true and a new effect
            // replaces the stored one. If nothing reports a change and the stored object is not
            // q0.k_2.a, the earlier effect is used with the references it captured at its own
            // construction.
            if (changed || loadEffect == q0.k_2.a) {
                // title and columnCount are not passed here; they only shape the key array. The
                // final argument is null.
                ContentLoadEffect effect = new ContentLoadEffect(this.rowIndex, items, timestamps, callbacks,
                        this.selectedIndexState, listState, focusState, cacheMap, scrollState, offsetState, rangeState,
                        enabled, channel, contentCallbacks, contentActions, contentCache, deviceProfile, autoPlay,
                        settings, filterState, contentLoader, loadingState, pageState, extras, selectionState,
                        detailState, handlers, groupName, jobs, timeState, sortState, groupState, searchState,
                        expandedState, focusedState, visibleState, errorState, headerState, retryState, footerState,
                        bannerState, epgState, channelsState, infoState, categoriesState, programsState, badgeState,
                        previewState, refreshTimeState, pageIndexState, retryCountState, lastLoadedState, null);
                composer.k0(effect);
                loadEffect = effect;
            }
            // The cast assumes the stored object is a ContentLoadEffect built by this block.
            lg.f_2 onLoad = (lg.f_2) loadEffect;
            composer.r(false);
            // The key array and effect are passed only after composer.r(false), outside the
            // section opened by composer.Z.
            q0.o_2.j(keys, onLoad, composer);
        }
        return vf.b0_2.a;
    }
}
