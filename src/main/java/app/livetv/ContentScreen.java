package app.livetv;

import app.core.WeakDeviceProfile;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Called through invoke with a composer and a change mask. The constructor only stores its arguments. invoke
 * builds a single ContentLoadEffect and passes it to androidx.compose.runtime.EffectsKt.LaunchedEffect with four key values.
 */
public final class ContentScreen implements kotlin.jvm.functions.Function2 {
    public final int rowIndex;
    public final String title;
    public final int columnCount;
    public final androidx.compose.runtime.MutableState selectedIndexState;
    public final List items;
    public final androidx.compose.runtime.MutableState listState;
    public final long[] timestamps;
    public final kotlin.jvm.functions.Function4[] callbacks;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState offsetState;
    public final androidx.compose.runtime.MutableState rangeState;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState filterState;
    public final ContentLoader contentLoader;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState pageState;
    public final EnrichedChannel channel;
    public final ContentCallbacks contentCallbacks;
    public final ContentActions contentActions;
    public final WeakDeviceProfile deviceProfile;
    public final boolean autoPlay;
    public final ContentSettings settings;
    public final Map extras;
    public final androidx.compose.runtime.MutableState selectionState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState groupState;
    public final String groupName;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState expandedState;
    public final androidx.compose.runtime.MutableState focusedState;
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState retryState;
    public final kotlinx.coroutines.Job[] jobs;
    public final androidx.compose.runtime.MutableState epgState;
    public final androidx.compose.runtime.MutableState channelsState;
    public final androidx.compose.runtime.MutableState categoriesState;
    public final androidx.compose.runtime.MutableState programsState;
    public final androidx.compose.runtime.MutableState previewState;
    public final androidx.compose.runtime.MutableState lastLoadedState;
    public final LinkedHashMap cacheMap;
    public final ContentCache contentCache;
    public final androidx.compose.runtime.MutableState detailState;
    public final androidx.compose.runtime.MutableLongState timeState;
    public final androidx.compose.runtime.MutableState headerState;
    public final androidx.compose.runtime.MutableState footerState;
    public final androidx.compose.runtime.MutableState bannerState;
    public final androidx.compose.runtime.MutableState infoState;
    public final androidx.compose.runtime.MutableState badgeState;
    public final androidx.compose.runtime.MutableLongState refreshTimeState;
    public final androidx.compose.runtime.MutableIntState pageIndexState;
    public final androidx.compose.runtime.MutableIntState retryCountState;

    public ContentScreen(int rowIndex, String title, int columnCount, androidx.compose.runtime.MutableState selectedIndexState, List items,
            androidx.compose.runtime.MutableState listState, long[] timestamps, kotlin.jvm.functions.Function4[] callbacks, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState scrollState,
            androidx.compose.runtime.MutableState offsetState, androidx.compose.runtime.MutableState rangeState, boolean enabled, androidx.compose.runtime.MutableState filterState,
            ContentLoader contentLoader, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState pageState, EnrichedChannel channel,
            ContentCallbacks contentCallbacks, ContentActions contentActions, WeakDeviceProfile deviceProfile,
            boolean autoPlay, ContentSettings settings, Map extras, androidx.compose.runtime.MutableState selectionState, kotlin.jvm.functions.Function3[] handlers,
            androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState groupState, String groupName, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState expandedState,
            androidx.compose.runtime.MutableState focusedState, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState retryState, kotlinx.coroutines.Job[] jobs,
            androidx.compose.runtime.MutableState epgState, androidx.compose.runtime.MutableState channelsState, androidx.compose.runtime.MutableState categoriesState, androidx.compose.runtime.MutableState programsState,
            androidx.compose.runtime.MutableState previewState, androidx.compose.runtime.MutableState lastLoadedState, LinkedHashMap cacheMap, ContentCache contentCache,
            androidx.compose.runtime.MutableState detailState, androidx.compose.runtime.MutableLongState timeState, androidx.compose.runtime.MutableState headerState, androidx.compose.runtime.MutableState footerState, androidx.compose.runtime.MutableState bannerState,
            androidx.compose.runtime.MutableState infoState, androidx.compose.runtime.MutableState badgeState, androidx.compose.runtime.MutableLongState refreshTimeState, androidx.compose.runtime.MutableIntState pageIndexState,
            androidx.compose.runtime.MutableIntState retryCountState) {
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

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the low two bits of changedArg are tested. A value of 6 masks to 2 and may skip; a
        // value of 7 masks to 3 and always runs the body.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Skip recomposition when nothing changed and the composer allows it
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.State selectedIndexState = this.selectedIndexState;
            Integer selectedIndex = (Integer) selectedIndexState.getValue();
            int rowIndex = this.rowIndex;
            // rowIndex and columnCount are boxed so they can sit in the Object[] keys beside
            // selectedIndex and title.
            Integer rowIndexKey = rowIndex;
            Integer columnCountKey = columnCount;
            // The keys hold current values, not the state objects. selectedIndex is the Integer
            // read just above, and a null there stays a null element.
            Object[] keys = {selectedIndex, rowIndexKey, title, columnCountKey};
            composer.startReplaceGroup(828813989);
            // Every check is joined with plain |, so all of them run on every pass. Using || would
            // stop calling the rest once one returned true.
            boolean changed = composer.changed(selectedIndexState) | composer.changed(rowIndex);
            List items = this.items;
            changed = changed | composer.changed(items);
            androidx.compose.runtime.MutableState listState = this.listState;
            changed = changed | composer.changed(listState) | composer.changedInstance(this.timestamps) | composer.changedInstance(this.callbacks);
            androidx.compose.runtime.MutableState focusState = this.focusState;
            changed = changed | composer.changed(focusState);
            androidx.compose.runtime.MutableState scrollState = this.scrollState;
            changed = changed | composer.changed(scrollState) | composer.changed(this.offsetState) | composer.changed(rangeState)
                    | composer.changed(enabled) | composer.changed(filterState) | composer.changedInstance(contentLoader);
            androidx.compose.runtime.MutableState loadingState = this.loadingState;
            changed = changed | composer.changed(loadingState);
            androidx.compose.runtime.MutableState pageState = this.pageState;
            changed = changed | composer.changed(pageState) | composer.changed(channel) | composer.changed(contentCallbacks)
                    | composer.changedInstance(contentActions);
            WeakDeviceProfile deviceProfile = this.deviceProfile;
            changed = changed | composer.changed(deviceProfile) | composer.changed(autoPlay) | composer.changed(settings);
            Map extras = this.extras;
            changed = changed | composer.changed(extras);
            androidx.compose.runtime.MutableState selectionState = this.selectionState;
            changed = changed | composer.changed(selectionState) | composer.changedInstance(handlers);
            androidx.compose.runtime.MutableState sortState = this.sortState;
            changed = changed | composer.changed(sortState) | composer.changed(groupState) | composer.changed(groupName);
            androidx.compose.runtime.MutableState searchState = this.searchState;
            changed = changed | composer.changed(searchState);
            changed = composer.changed(expandedState) | changed | composer.changed(focusedState) | composer.changed(visibleState)
                    | composer.changed(errorState) | composer.changed(retryState) | composer.changedInstance(jobs) | composer.changed(epgState)
                    | composer.changed(this.channelsState);
            androidx.compose.runtime.MutableState categoriesState = this.categoriesState;
            changed = changed | composer.changed(categoriesState) | composer.changed(this.programsState);
            androidx.compose.runtime.MutableState previewState = this.previewState;
            changed = changed | composer.changed(previewState) | composer.changed(this.lastLoadedState);
            Object loadEffect = composer.rememberedValue();
            // title and columnCount are not checked here; they reach androidx.compose.runtime.EffectsKt.LaunchedEffect only through keys.
            // cacheMap, contentCache, detailState, timeState, headerState, footerState,
            // bannerState, infoState, badgeState, refreshTimeState, pageIndexState and
            // retryCountState are also unchecked. A stored effect keeps those from the build that
            // made it.
            if (changed || loadEffect == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // The argument order must match ContentLoadEffect's constructor exactly. Many
                // neighbouring arguments share the androidx.compose.runtime.MutableState or androidx.compose.runtime.MutableState type, so swapping two states
                // would still compile. The last argument is always null.
                ContentLoadEffect effect = new ContentLoadEffect(this.rowIndex, items, timestamps, callbacks,
                        this.selectedIndexState, listState, focusState, cacheMap, scrollState, offsetState, rangeState,
                        enabled, channel, contentCallbacks, contentActions, contentCache, deviceProfile, autoPlay,
                        settings, filterState, contentLoader, loadingState, pageState, extras, selectionState,
                        detailState, handlers, groupName, jobs, timeState, sortState, groupState, searchState,
                        expandedState, focusedState, visibleState, errorState, headerState, retryState, footerState,
                        bannerState, epgState, channelsState, infoState, categoriesState, programsState, badgeState,
                        previewState, refreshTimeState, pageIndexState, retryCountState, lastLoadedState, null);
                composer.updateRememberedValue(effect);
                loadEffect = effect;
            }
            kotlin.jvm.functions.Function2 onLoad = (kotlin.jvm.functions.Function2) loadEffect;
            composer.endReplaceGroup();
            // The effect is handed over with the four key values, not with the changed flag
            // computed above.
            androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, onLoad, composer, 0);
        }
        // Both branches return kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
