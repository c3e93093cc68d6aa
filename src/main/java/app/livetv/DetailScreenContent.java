package app.livetv;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every value the detail screen body needs, and in invoke builds two cached objects from them: a
 * FocusOnReadyEffect handed to androidx.compose.runtime.EffectsKt.DisposableEffect and a PlaylistLoadTask handed to androidx.compose.runtime.EffectsKt.LaunchedEffect. All fields are
 * final, so an instance never changes, and new values arrive only through a new instance.
 */
public final class DetailScreenContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final View view;
    public final androidx.compose.runtime.MutableState focusedState;
    public final androidx.compose.runtime.MutableState selectedState;
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState enabledState;
    public final kotlin.jvm.functions.Function1[] items;
    public final PlaybackController2 navigator;
    public final io.sentry.y6_2 tracker;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState filterState;
    public final androidx.compose.runtime.MutableState speedState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final Map extras;
    public final List entries;
    public final List groups;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState descriptionState;
    public final Map labels;
    public final kotlinx.coroutines.Job[] buttons;
    public final kotlin.Pair[] badges;
    public final androidx.compose.runtime.MutableState scrollState;
    public final kotlin.jvm.functions.Function1 header;
    public final androidx.compose.runtime.MutableState durationState;
    public final androidx.compose.runtime.MutableState positionState;
    public final long[] startTimes;
    public final long[] endTimes;
    public final kotlin.jvm.functions.Function0[] actions;
    public final Set selectedIds;
    public final Set expandedIds;
    public final String subtitle;
    public final kotlinx.coroutines.Job[] trailingButtons;
    public final int itemCount;
    public final int spanCount;
    public final long[] timestamps;
    public final kotlin.jvm.functions.Function1 footer;
    public final kotlin.jvm.functions.Function1 banner;
    public final kotlin.jvm.functions.Function4[] chips;
    public final androidx.compose.runtime.MutableState hoverState;
    public final androidx.compose.runtime.MutableState pressedState;
    public final androidx.compose.runtime.MutableState errorState;
    public final boolean isCompact;
    public final androidx.compose.runtime.MutableState retryState;
    public final ChannelHealthStore modifierChain;
    public final androidx.compose.runtime.MutableState playbackState;
    public final androidx.compose.runtime.MutableState bufferState;
    public final EnrichedChannel selectedItem;
    public final LiveTvHealthRecord imageLoader;
    public final StreamHealthStore imageCache;
    public final app.core.WeakDeviceProfile theme;
    public final boolean isFocusable;
    public final PlaybackController focusRequester;
    public final Map metadata;
    public final kotlin.jvm.functions.Function3[] tabs;
    public final androidx.compose.runtime.MutableState sortOrder;
    public final androidx.compose.runtime.MutableState filterOrder;
    public final String ratingText;
    public final androidx.compose.runtime.MutableState hasNext;
    public final androidx.compose.runtime.MutableState countState;
    public final kotlinx.coroutines.Job[] menuItems;
    public final List seasons;
    public final androidx.compose.runtime.MutableState selectionState;
    public final List episodes;
    public final kotlin.jvm.functions.Function0[] iconButtons;
    public final boolean isWatched;
    public final boolean isFavorite;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableState crewState;
    public final androidx.compose.runtime.MutableState genreState;
    public final androidx.compose.runtime.MutableState yearState;
    public final androidx.compose.runtime.MutableState ratingState;
    public final androidx.compose.runtime.MutableLongState lazyListState;
    public final LinkedHashMap sectionMap;
    public final androidx.compose.runtime.MutableState trailerState;
    public final androidx.compose.runtime.MutableState reviewState;
    public final androidx.compose.runtime.MutableState similarState;
    public final androidx.compose.runtime.MutableState recommendState;
    public final androidx.compose.runtime.MutableState creditState;
    public final androidx.compose.runtime.MutableState keyState;
    public final androidx.compose.runtime.MutableLongState listState;
    public final androidx.compose.runtime.MutableState loadingMore;
    public final androidx.compose.runtime.MutableState refreshing;
    public final androidx.compose.runtime.MutableLongState pagerState;
    public final CatchupCache navigation;
    public final androidx.compose.runtime.MutableLongState gridState;
    public final androidx.compose.runtime.MutableState hintState;
    public final androidx.compose.runtime.MutableState warningState;
    public final androidx.compose.runtime.MutableLongState stateHolder;
    public final androidx.compose.runtime.MutableIntState animationA;
    public final androidx.compose.runtime.MutableIntState animationB;

    /**
     * Stores each argument by reference with no null checks and no copies. Arrays such as items,
     * startTimes, endTimes and timestamps, and the maps, lists and sets, stay shared with the
     * caller, so later changes to their contents are seen here.
     */
    public DetailScreenContent(View view, String title, androidx.compose.runtime.MutableState focusedState,
                                 androidx.compose.runtime.MutableState selectedState, androidx.compose.runtime.MutableState visibleState,
                                 androidx.compose.runtime.MutableState enabledState, kotlin.jvm.functions.Function1[] items,
                                 PlaybackController2 navigator, io.sentry.y6_2 tracker,
                                 androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState queryState,
                                 androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState filterState,
                                 androidx.compose.runtime.MutableState speedState, androidx.compose.runtime.MutableState subtitleState,
                                 java.util.Map extras,
                                 List entries, List groups,
                                 androidx.compose.runtime.MutableState titleState,
                                 androidx.compose.runtime.MutableState descriptionState,
                                 java.util.Map labels, kotlinx.coroutines.Job[] buttons,
                                 kotlin.Pair[] badges,
                                 androidx.compose.runtime.MutableState scrollState,
                                 kotlin.jvm.functions.Function1 header, androidx.compose.runtime.MutableState durationState,
                                 androidx.compose.runtime.MutableState positionState, long[] startTimes,
                                 long[] endTimes,
                                 kotlin.jvm.functions.Function0[] actions, Set selectedIds,
                                 Set expandedIds, String subtitle,
                                 kotlinx.coroutines.Job[] trailingButtons,
                                 int itemCount, int spanCount, long[] timestamps,
                                 kotlin.jvm.functions.Function1 footer, kotlin.jvm.functions.Function1 banner,
                                 kotlin.jvm.functions.Function4[] chips,
                                 androidx.compose.runtime.MutableState hoverState,
                                 androidx.compose.runtime.MutableState pressedState,
                                 androidx.compose.runtime.MutableState errorState, boolean isCompact,
                                 androidx.compose.runtime.MutableState retryState,
                                 ChannelHealthStore modifierChain, androidx.compose.runtime.MutableState playbackState,
                                 androidx.compose.runtime.MutableState bufferState, EnrichedChannel selectedItem,
                                 LiveTvHealthRecord imageLoader,
                                 StreamHealthStore imageCache,
                                 app.core.WeakDeviceProfile theme, boolean isFocusable,
                                 PlaybackController focusRequester,
                                 java.util.Map metadata,
                                 kotlin.jvm.functions.Function3[] tabs,
                                 androidx.compose.runtime.MutableState sortOrder,
                                 androidx.compose.runtime.MutableState filterOrder, String ratingText,
                                 androidx.compose.runtime.MutableState hasNext, androidx.compose.runtime.MutableState countState,
                                 kotlinx.coroutines.Job[] menuItems, List seasons,
                                 androidx.compose.runtime.MutableState selectionState,
                                 List episodes, kotlin.jvm.functions.Function0[] iconButtons,
                                 boolean isWatched, boolean isFavorite,
                                 androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState crewState,
                                 androidx.compose.runtime.MutableState genreState, androidx.compose.runtime.MutableState yearState,
                                 androidx.compose.runtime.MutableState ratingState,
                                 androidx.compose.runtime.MutableLongState lazyListState,
                                 java.util.LinkedHashMap sectionMap,
                                 androidx.compose.runtime.MutableState trailerState,
                                 androidx.compose.runtime.MutableState reviewState,
                                 androidx.compose.runtime.MutableState similarState,
                                 androidx.compose.runtime.MutableState recommendState,
                                 androidx.compose.runtime.MutableState creditState,
                                 androidx.compose.runtime.MutableState keyState, androidx.compose.runtime.MutableLongState listState,
                                 androidx.compose.runtime.MutableState loadingMore,
                                 androidx.compose.runtime.MutableState refreshing,
                                 androidx.compose.runtime.MutableLongState pagerState,
                                 CatchupCache navigation,
                                 androidx.compose.runtime.MutableLongState gridState,
                                 androidx.compose.runtime.MutableState hintState,
                                 androidx.compose.runtime.MutableState warningState,
                                 androidx.compose.runtime.MutableLongState stateHolder,
                                 androidx.compose.runtime.MutableIntState animationA,
                                 androidx.compose.runtime.MutableIntState animationB) {
        this.view = view;
        this.title = title;
        this.focusedState = focusedState;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
        this.enabledState = enabledState;
        this.items = items;
        this.navigator = navigator;
        this.tracker = tracker;
        this.progressState = progressState;
        this.queryState = queryState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.speedState = speedState;
        this.subtitleState = subtitleState;
        this.extras = extras;
        this.entries = entries;
        this.groups = groups;
        this.titleState = titleState;
        this.descriptionState = descriptionState;
        this.labels = labels;
        this.buttons = buttons;
        this.badges = badges;
        this.scrollState = scrollState;
        this.header = header;
        this.durationState = durationState;
        this.positionState = positionState;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.actions = actions;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.subtitle = subtitle;
        this.trailingButtons = trailingButtons;
        this.itemCount = itemCount;
        this.spanCount = spanCount;
        this.timestamps = timestamps;
        this.footer = footer;
        this.banner = banner;
        this.chips = chips;
        this.hoverState = hoverState;
        this.pressedState = pressedState;
        this.errorState = errorState;
        this.isCompact = isCompact;
        this.retryState = retryState;
        this.modifierChain = modifierChain;
        this.playbackState = playbackState;
        this.bufferState = bufferState;
        this.selectedItem = selectedItem;
        this.imageLoader = imageLoader;
        this.imageCache = imageCache;
        this.theme = theme;
        this.isFocusable = isFocusable;
        this.focusRequester = focusRequester;
        this.metadata = metadata;
        this.tabs = tabs;
        this.sortOrder = sortOrder;
        this.filterOrder = filterOrder;
        this.ratingText = ratingText;
        this.hasNext = hasNext;
        this.countState = countState;
        this.menuItems = menuItems;
        this.seasons = seasons;
        this.selectionState = selectionState;
        this.episodes = episodes;
        this.iconButtons = iconButtons;
        this.isWatched = isWatched;
        this.isFavorite = isFavorite;
        this.castState = castState;
        this.crewState = crewState;
        this.genreState = genreState;
        this.yearState = yearState;
        this.ratingState = ratingState;
        this.lazyListState = lazyListState;
        this.sectionMap = sectionMap;
        this.trailerState = trailerState;
        this.reviewState = reviewState;
        this.similarState = similarState;
        this.recommendState = recommendState;
        this.creditState = creditState;
        this.keyState = keyState;
        this.listState = listState;
        this.loadingMore = loadingMore;
        this.refreshing = refreshing;
        this.pagerState = pagerState;
        this.navigation = navigation;
        this.gridState = gridState;
        this.hintState = hintState;
        this.warningState = warningState;
        this.stateHolder = stateHolder;
        this.animationA = animationA;
        this.animationB = animationB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        int flags = ((Number) changed).intValue();
        // Skip recomposition when nothing changed and skipping is allowed
        if ((flags & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // These reads run on every full pass, before the cached lookup. The key array
            // therefore always carries current state values, even when the cached effect is
            // reused.
            Boolean focused = ((Boolean) focusedState.getValue());
            Boolean crew = ((Boolean) crewState.getValue());
            Boolean selected = ((Boolean) selectedState.getValue());
            Boolean visible = ((Boolean) visibleState.getValue());
            Boolean enabled = ((Boolean) enabledState.getValue());
            EnrichedChannel genre = (EnrichedChannel) genreState.getValue();
            // A null genre gives a null key entry rather than an exception. When genre is
            // non-null, its source must be non-null too.
            String genreId = genre != null ? genre.source.getId() : null;
            com.zenvaria.tv.data.model.EpgProgram year = (com.zenvaria.tv.data.model.EpgProgram) yearState.getValue();
            String query = (String) queryState.getValue();
            String titleText = (String) titleState.getValue();
            Boolean rating = (Boolean) ratingState.getValue();
            // This is the key set passed with the effect to androidx.compose.runtime.EffectsKt.DisposableEffect. It holds the state values
            // just read plus view, title and lazyListState.getLongValue(), not the state holders themselves,
            // so fields such as items or navigator reach the effect only through the cached
            // object.
            Object[] keys = {view, focused, crew, selected, visible, enabled, genreId, year, query, titleText,
                    title, rating, lazyListState.getLongValue()};
            // Opened here and closed by endReplaceGroup() after the cached lookup. The rememberedValue() lookup and any
            // updateRememberedValue call must stay between the two.
            composer2.startReplaceGroup(829080356);
            // Uses | rather than ||, so every check in the chain runs on each pass. With || the
            // checks after the first true result would be skipped. Ints go through changed(int) and booleans
            // through changed(boolean). A field passed to FocusOnReadyEffect but absent from this chain, such as
            // sectionMap, trailerState or hintState, does not by itself cause a rebuild when only
            // it differs.
            boolean updated = composer2.changed(focusedState) | composer2.changed(selectedState) | composer2.changed(visibleState)
                    | composer2.changed(enabledState) | composer2.changedInstance(view) | composer2.changedInstance(items) | composer2.changedInstance(navigator)
                    | composer2.changedInstance(tracker) | composer2.changed(progressState) | composer2.changed(queryState)
                    | composer2.changed(sortState) | composer2.changed(filterState) | composer2.changed(speedState)
                    | composer2.changed(subtitleState) | composer2.changed(extras) | composer2.changed(entries) | composer2.changed(groups)
                    | composer2.changed(titleState) | composer2.changed(descriptionState) | composer2.changed(labels)
                    | composer2.changedInstance(buttons) | composer2.changedInstance(badges) | composer2.changed(scrollState) | composer2.changed(header)
                    | composer2.changed(durationState) | composer2.changed(positionState) | composer2.changedInstance(startTimes)
                    | composer2.changedInstance(endTimes) | composer2.changedInstance(actions) | composer2.changed(selectedIds)
                    | composer2.changed(expandedIds) | composer2.changed(subtitle) | composer2.changedInstance(trailingButtons)
                    | composer2.changed(itemCount) | composer2.changed(spanCount) | composer2.changedInstance(timestamps)
                    | composer2.changed(footer) | composer2.changed(banner) | composer2.changedInstance(chips) | composer2.changed(hoverState)
                    | composer2.changed(pressedState) | composer2.changed(errorState) | composer2.changed(isCompact)
                    | composer2.changed(retryState) | composer2.changedInstance(modifierChain) | composer2.changed(playbackState)
                    | composer2.changed(bufferState) | composer2.changed(selectedItem) | composer2.changed(imageLoader)
                    | composer2.changedInstance(imageCache) | composer2.changed(theme) | composer2.changed(isFocusable)
                    | composer2.changed(focusRequester) | composer2.changed(metadata) | composer2.changedInstance(tabs)
                    | composer2.changed(sortOrder) | composer2.changed(filterOrder) | composer2.changed(ratingText)
                    | composer2.changed(hasNext) | composer2.changed(countState) | composer2.changedInstance(menuItems)
                    | composer2.changed(seasons) | composer2.changed(selectionState) | composer2.changed(episodes)
                    | composer2.changedInstance(iconButtons);
            Object newObj = composer2.rememberedValue();
            // The stored object is reused unless a check reported a change or rememberedValue() returned the
            // androidx.compose.runtime.Composer.Companion.getEmpty() sentinel.
            if (updated || newObj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // The argument order differs from the field order, and the constructor is
                // positional. Swapping two arguments of the same type, such as the many androidx.compose.runtime.MutableState
                // states, still compiles but wires the wrong value.
                newObj = new FocusOnReadyEffect(
                        view,
                        focusedState,
                        selectedState,
                        crewState,
                        visibleState,
                        enabledState,
                        genreState,
                        items,
                        navigator,
                        iconButtons,
                        tracker,
                        buttons,
                        badges,
                        header,
                        sectionMap,
                        extras,
                        entries,
                        groups,
                        labels,
                        progressState,
                        trailerState,
                        queryState,
                        reviewState,
                        sortState,
                        filterState,
                        speedState,
                        subtitleState,
                        similarState,
                        titleState,
                        descriptionState,
                        scrollState,
                        recommendState,
                        durationState,
                        positionState,
                        creditState,
                        keyState,
                        listState,
                        loadingMore,
                        ratingState,
                        yearState,
                        lazyListState,
                        actions,
                        itemCount,
                        spanCount,
                        trailingButtons,
                        timestamps,
                        footer, banner, chips,
                        seasons,
                        selectionState,
                        refreshing,
                        episodes,
                        startTimes,
                        pagerState,
                        endTimes,
                        subtitle,
                        selectedIds,
                        expandedIds,
                        hoverState,
                        pressedState,
                        errorState,
                        isCompact,
                        selectedItem,
                        imageLoader,
                        imageCache,
                        navigation,
                        theme,
                        isFocusable,
                        focusRequester,
                        retryState,
                        modifierChain,
                        playbackState,
                        bufferState,
                        metadata,
                        tabs,
                        ratingText,
                        menuItems,
                        gridState,
                        sortOrder,
                        filterOrder,
                        hasNext,
                        countState,
                        hintState,
                        warningState,
                        stateHolder,
                        animationA,
                        animationB);
                // Only a newly built object is passed to updateRememberedValue. A reused one is not stored again.
                composer2.updateRememberedValue(newObj);
            }
            // Whatever rememberedValue() returned must be an kotlin.jvm.functions.Function1, or this cast throws ClassCastException.
            kotlin.jvm.functions.Function1 effect = (kotlin.jvm.functions.Function1) newObj;
            composer2.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.DisposableEffect(keys, effect, composer2, 0);
            // Keys for the second block are the two flags, the selected item's id (null when
            // selectedItem is null) and title. selectedItem.source must be non-null whenever
            // selectedItem is.
            Object[] keys2 = {isWatched, isFavorite, selectedItem != null ? selectedItem.source.getId() : null, title};
            // The second group uses its own constant and is closed by the endReplaceGroup() after its
            // lookup, the same bracketing as the first block.
            composer2.startReplaceGroup(829228984);
            // Same | rule, so all checks run. Several PlaylistLoadTask arguments, such as
            // sectionMap, trailerState, crewState and loadingMore, are captured without being
            // checked here, so a difference only in them reuses the stored task.
            boolean updated2 = composer2.changed(isWatched) | composer2.changed(castState) | composer2.changed(entries)
                    | composer2.changed(focusedState) | composer2.changedInstance(navigator) | composer2.changedInstance(tracker)
                    | composer2.changed(progressState) | composer2.changed(queryState) | composer2.changed(sortState)
                    | composer2.changed(filterState) | composer2.changed(speedState) | composer2.changed(subtitleState)
                    | composer2.changed(extras) | composer2.changed(groups) | composer2.changed(titleState)
                    | composer2.changed(descriptionState) | composer2.changed(labels) | composer2.changedInstance(buttons)
                    | composer2.changedInstance(badges) | composer2.changed(scrollState) | composer2.changed(header)
                    | composer2.changed(durationState) | composer2.changed(positionState) | composer2.changed(selectedState)
                    | composer2.changed(isFavorite);
            Object newObj2 = composer2.rememberedValue();
            if (updated2 || newObj2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Positional arguments again. The trailing null is passed through unchanged.
                newObj2 = new PlaylistLoadTask(
                        isWatched,
                        entries,
                        isFavorite,
                        castState,
                        focusedState,
                        navigator,
                        tracker,
                        buttons,
                        badges,
                        header,
                        sectionMap,
                        extras,
                        groups,
                        labels,
                        progressState,
                        trailerState,
                        queryState,
                        reviewState,
                        sortState,
                        filterState,
                        speedState,
                        subtitleState,
                        similarState,
                        titleState,
                        descriptionState,
                        scrollState,
                        recommendState,
                        durationState,
                        positionState,
                        selectedState,
                        creditState,
                        keyState,
                        crewState,
                        listState,
                        loadingMore,
                        null);
                composer2.updateRememberedValue(newObj2);
            }
            // The stored object must be an kotlin.jvm.functions.Function2. Unlike the first block, it goes to androidx.compose.runtime.EffectsKt.LaunchedEffect
            // rather than androidx.compose.runtime.EffectsKt.DisposableEffect.
            kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2) newObj2;
            composer2.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(keys2, block, composer2, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
