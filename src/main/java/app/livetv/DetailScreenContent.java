/*
 * Carries a fixed set of state holders, arrays, collections and collaborators, all supplied
 * through one constructor, and turns them into two keyed objects each time n runs its body. First,
 * n reads the current values of several holders into a key array. It then either builds a new
 * FocusOnReadyEffect or uses the object returned by P(), and hands the keys and that object to
 * q0.o_2.f. It repeats the pattern with a smaller key array and a PlaylistLoadTask passed to
 * q0.o_2.j. Many fields feed both blocks, so editing one field's use usually means checking both
 * blocks.
 */
package app.livetv;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements lg.f_2 through the two-argument n method. Every field is final and set once in the
 * constructor, so replacing a value needs a new instance. The arrays, maps, lists and sets are
 * stored as passed, however, and their contents can still change.
 */
public final class DetailScreenContent implements lg.f_2 {
    /**
     * Enters both key arrays in n, but is never passed to FocusOnReadyEffect or PlaylistLoadTask
     * and is not among the values checked in either change test.
     */
    public final String title;
    public final View view;
    /**
     * Read through CollectionUtils.readFocusedState for the first key array, checked in both
     * change tests and passed to both constructed objects.
     */
    public final q0.b1_2 focusedState;
    /**
     * Used like focusedState: read for the first keys, checked in both tests and passed to both
     * objects.
     */
    public final q0.b1_2 selectedState;
    /**
     * This and enabledState are read for the first keys and used only by the first block.
     */
    public final q0.b1_2 visibleState;
    public final q0.b1_2 enabledState;
    /**
     * Checked with h rather than f in the first test, and passed only to FocusOnReadyEffect.
     */
    public final lg.d_2[] items;
    public final PlaybackController2 navigator;
    /**
     * Checked with h in both tests and passed to both constructed objects.
     */
    public final io.sentry.y6_2 tracker;
    public final q0.b1_2 progressState;
    public final q0.b1_2 queryState;
    public final q0.b1_2 sortState;
    public final q0.b1_2 filterState;
    public final q0.b1_2 speedState;
    public final q0.b1_2 subtitleState;
    /**
     * extras, entries, groups and labels take part in both change tests and go to both constructed
     * objects. entries is the second argument of PlaylistLoadTask, ahead of isFavorite.
     */
    public final Map extras;
    public final List entries;
    public final List groups;
    public final q0.b1_2 titleState;
    public final q0.b1_2 descriptionState;
    public final Map labels;
    public final wg.d1_2[] buttons;
    public final vf.l_2[] badges;
    public final q0.u0_2 scrollState;
    public final lg.d_2 header;
    public final q0.b1_2 durationState;
    public final q0.b1_2 positionState;
    /**
     * startTimes, endTimes and timestamps are checked with h in the first test only and go only to
     * FocusOnReadyEffect.
     */
    public final long[] startTimes;
    public final long[] endTimes;
    public final lg.a_2[] actions;
    public final Set selectedIds;
    public final Set expandedIds;
    public final String subtitle;
    public final wg.d1_2[] trailingButtons;
    /**
     * The only int fields. The first test checks them with d, and FocusOnReadyEffect receives them
     * as consecutive arguments right after actions.
     */
    public final int itemCount;
    public final int spanCount;
    public final long[] timestamps;
    public final lg.d_2 footer;
    public final lg.d_2 banner;
    public final lg.h[] chips;
    public final q0.u0_2 hoverState;
    public final q0.u0_2 pressedState;
    public final q0.u0_2 errorState;
    /**
     * isCompact and isFocusable are checked with g and used only by the first block.
     */
    public final boolean isCompact;
    public final q0.u0_2 retryState;
    public final ChannelHealthStore modifierChain;
    public final q0.b1_2 playbackState;
    public final q0.u0_2 bufferState;
    /**
     * Checked and passed in the first block. In the second, its source id, or null when
     * selectedItem is null, becomes the third key entry. PlaylistLoadTask does not receive it.
     */
    public final EnrichedChannel selectedItem;
    public final LiveTvHealthRecord imageLoader;
    public final StreamHealthStore imageCache;
    public final app.core.WeakDeviceProfile theme;
    public final boolean isFocusable;
    public final PlaybackController focusRequester;
    public final Map metadata;
    public final lg.g_2[] tabs;
    public final q0.u0_2 sortOrder;
    public final q0.u0_2 filterOrder;
    public final String ratingText;
    public final q0.u0_2 hasNext;
    public final q0.b1_2 countState;
    public final wg.d1_2[] menuItems;
    public final List seasons;
    public final q0.u0_2 selectionState;
    public final List episodes;
    public final lg.a_2[] iconButtons;
    /**
     * Only the second block uses isWatched and isFavorite. They open the second key array, are
     * checked with g in the second test, and are the first and third PlaylistLoadTask arguments.
     */
    public final boolean isWatched;
    public final boolean isFavorite;
    /**
     * Used only in the second block: checked there and passed to PlaylistLoadTask, but not read
     * into either key array.
     */
    public final q0.b1_2 castState;
    /**
     * Its value, read through CollectionUtils.readCrewState, is the third entry of the first key
     * array. It is passed to both objects yet is in neither change test.
     */
    public final q0.b1_2 crewState;
    /**
     * Its value is cast to EnrichedChannel, and the key holds genre.source.getId() rather than the
     * channel itself.
     */
    public final q0.b1_2 genreState;
    /**
     * Cast to EpgProgram and placed in the first key array as the object itself. ratingState is
     * cast to Boolean and keyed the same way.
     */
    public final q0.b1_2 yearState;
    public final q0.b1_2 ratingState;
    /**
     * Its h() result, not the holder, is the last entry of the first key array; the holder itself
     * goes to FocusOnReadyEffect.
     */
    public final q0.z0_2 lazyListState;
    /**
     * sectionMap and the trailer, review, similar, recommend and credit states are passed to both
     * objects, but appear in no change test and no key array.
     */
    public final LinkedHashMap sectionMap;
    public final q0.b1_2 trailerState;
    public final q0.b1_2 reviewState;
    public final q0.b1_2 similarState;
    public final q0.b1_2 recommendState;
    public final q0.b1_2 creditState;
    /**
     * keyState, listState and loadingMore follow the same pattern: both objects receive them, and
     * neither test nor key array uses them.
     */
    public final q0.u0_2 keyState;
    public final q0.z0_2 listState;
    public final q0.b1_2 loadingMore;
    /**
     * Like the fields from here down to animationB, passed only to FocusOnReadyEffect and absent
     * from both change tests and both key arrays.
     */
    public final q0.b1_2 refreshing;
    public final q0.z0_2 pagerState;
    public final CatchupCache navigation;
    public final q0.z0_2 gridState;
    public final q0.b1_2 hintState;
    public final q0.b1_2 warningState;
    public final q0.z0_2 stateHolder;
    public final q0.y0_2 animationA;
    public final q0.y0_2 animationB;

    /**
     * Stores each argument in the field of the same name, with no checks or copies. view comes
     * first and title second, the reverse of the field order. Many neighbouring parameters share
     * the type q0.b1_2 or q0.u0_2, so two swapped arguments of one type still compile; match call
     * sites by position with care.
     */
    public DetailScreenContent(View view, String title, q0.b1_2 focusedState,
                                 q0.b1_2 selectedState, q0.b1_2 visibleState,
                                 q0.b1_2 enabledState, lg.d_2[] items,
                                 PlaybackController2 navigator, io.sentry.y6_2 tracker,
                                 q0.b1_2 progressState, q0.b1_2 queryState,
                                 q0.b1_2 sortState, q0.b1_2 filterState,
                                 q0.b1_2 speedState, q0.b1_2 subtitleState,
                                 java.util.Map extras,
                                 List entries, List groups,
                                 q0.b1_2 titleState,
                                 q0.b1_2 descriptionState,
                                 java.util.Map labels, wg.d1_2[] buttons,
                                 vf.l_2[] badges,
                                 q0.u0_2 scrollState,
                                 lg.d_2 header, q0.b1_2 durationState,
                                 q0.b1_2 positionState, long[] startTimes,
                                 long[] endTimes,
                                 lg.a_2[] actions, Set selectedIds,
                                 Set expandedIds, String subtitle,
                                 wg.d1_2[] trailingButtons,
                                 int itemCount, int spanCount, long[] timestamps,
                                 lg.d_2 footer, lg.d_2 banner,
                                 lg.h[] chips,
                                 q0.u0_2 hoverState,
                                 q0.u0_2 pressedState,
                                 q0.u0_2 errorState, boolean isCompact,
                                 q0.u0_2 retryState,
                                 ChannelHealthStore modifierChain, q0.b1_2 playbackState,
                                 q0.u0_2 bufferState, EnrichedChannel selectedItem,
                                 LiveTvHealthRecord imageLoader,
                                 StreamHealthStore imageCache,
                                 app.core.WeakDeviceProfile theme, boolean isFocusable,
                                 PlaybackController focusRequester,
                                 java.util.Map metadata,
                                 lg.g_2[] tabs,
                                 q0.u0_2 sortOrder,
                                 q0.u0_2 filterOrder, String ratingText,
                                 q0.u0_2 hasNext, q0.b1_2 countState,
                                 wg.d1_2[] menuItems, List seasons,
                                 q0.u0_2 selectionState,
                                 List episodes, lg.a_2[] iconButtons,
                                 boolean isWatched, boolean isFavorite,
                                 q0.b1_2 castState, q0.b1_2 crewState,
                                 q0.b1_2 genreState, q0.b1_2 yearState,
                                 q0.b1_2 ratingState,
                                 q0.z0_2 lazyListState,
                                 java.util.LinkedHashMap sectionMap,
                                 q0.b1_2 trailerState,
                                 q0.b1_2 reviewState,
                                 q0.b1_2 similarState,
                                 q0.b1_2 recommendState,
                                 q0.b1_2 creditState,
                                 q0.u0_2 keyState, q0.z0_2 listState,
                                 q0.b1_2 loadingMore,
                                 q0.b1_2 refreshing,
                                 q0.z0_2 pagerState,
                                 CatchupCache navigation,
                                 q0.z0_2 gridState,
                                 q0.b1_2 hintState,
                                 q0.b1_2 warningState,
                                 q0.z0_2 stateHolder,
                                 q0.y0_2 animationA,
                                 q0.y0_2 animationB) {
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
        // The long arrays are kept by reference, so later changes the caller makes to them show
        // through these fields.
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

    /**
     * Expects composer to be a q0.n_2 and changed to be a Number; any other type throws
     * ClassCastException at the casts. Every path returns vf.b0_2.a, so the result carries no
     * information.
     */
    @Override
    public final Object n(Object composer, Object changed) {
        q0.n_2 composer2 = (q0.n_2) composer;
        // Only the low two bits of flags matter. 6 gives 6 & 3 = 2 and leads to the G() check,
        // while 3 or 7 give 3 and run the body without consulting G().
        int flags = ((Number) changed).intValue();
        // Skip recomposition when nothing changed and skipping is allowed
        if ((flags & 3) == 2 && composer2.G()) {
            // T() is the only call on this path: no holder is read and no key array is built.
            composer2.T();
        } else {
            // These five go through CollectionUtils helpers. The genre, year, query, title and
            // rating values below are read directly with getValue and cast, which throws if a
            // holder contains another type.
            Boolean focused = CollectionUtils.readFocusedState(focusedState);
            Boolean crew = CollectionUtils.readCrewState(crewState);
            Boolean selected = CollectionUtils.readSelectedState(selectedState);
            Boolean visible = CollectionUtils.readVisibleState(visibleState);
            Boolean enabled = CollectionUtils.readEnabledState(enabledState);
            EnrichedChannel genre = (EnrichedChannel) genreState.getValue();
            // For a non-null channel the key gets its source id string, and for null the slot is
            // null. Two different channels with equal ids therefore give equal entries here.
            String genreId = genre != null ? genre.source.getId() : null;
            com.zenvaria.tv.data.model.EpgProgram year = (com.zenvaria.tv.data.model.EpgProgram) yearState.getValue();
            String query = (String) queryState.getValue();
            String titleText = (String) titleState.getValue();
            Boolean rating = (Boolean) ratingState.getValue();
            // Thirteen entries in fixed order: view, five Boolean readings, genreId, year, query,
            // titleText, title, rating and lazyListState.h(). Reordering them changes the array
            // handed to q0.o_2.f.
            Object[] keys = {view, focused, crew, selected, visible, enabled, genreId, year, query, titleText,
                    title, rating, lazyListState.h()};
            // This Z call is matched by the r(false) after the cast below. The second block uses
            // the same pair with another literal, so keep each pair around its own check-and-build
            // step.
            composer2.Z(829080356);
            // Bitwise | rather than || makes every f, h, d and g call run even after one returns
            // true. h is used for the arrays and for view, items, navigator, tracker,
            // modifierChain and imageCache, d for the ints, g for the booleans, and f for the
            // rest.
            boolean updated = composer2.f(focusedState) | composer2.f(selectedState) | composer2.f(visibleState)
                    | composer2.f(enabledState) | composer2.h(view) | composer2.h(items) | composer2.h(navigator)
                    | composer2.h(tracker) | composer2.f(progressState) | composer2.f(queryState)
                    | composer2.f(sortState) | composer2.f(filterState) | composer2.f(speedState)
                    | composer2.f(subtitleState) | composer2.f(extras) | composer2.f(entries) | composer2.f(groups)
                    | composer2.f(titleState) | composer2.f(descriptionState) | composer2.f(labels)
                    | composer2.h(buttons) | composer2.h(badges) | composer2.f(scrollState) | composer2.f(header)
                    | composer2.f(durationState) | composer2.f(positionState) | composer2.h(startTimes)
                    | composer2.h(endTimes) | composer2.h(actions) | composer2.f(selectedIds)
                    | composer2.f(expandedIds) | composer2.f(subtitle) | composer2.h(trailingButtons)
                    | composer2.d(itemCount) | composer2.d(spanCount) | composer2.h(timestamps)
                    | composer2.f(footer) | composer2.f(banner) | composer2.h(chips) | composer2.f(hoverState)
                    | composer2.f(pressedState) | composer2.f(errorState) | composer2.g(isCompact)
                    | composer2.f(retryState) | composer2.h(modifierChain) | composer2.f(playbackState)
                    | composer2.f(bufferState) | composer2.f(selectedItem) | composer2.f(imageLoader)
                    | composer2.h(imageCache) | composer2.f(theme) | composer2.g(isFocusable)
                    | composer2.f(focusRequester) | composer2.f(metadata) | composer2.h(tabs)
                    | composer2.f(sortOrder) | composer2.f(filterOrder) | composer2.f(ratingText)
                    | composer2.f(hasNext) | composer2.f(countState) | composer2.h(menuItems)
                    | composer2.f(seasons) | composer2.f(selectionState) | composer2.f(episodes)
                    | composer2.h(iconButtons);
            // A new FocusOnReadyEffect is built only when some check returned true or P() returned
            // q0.k_2.a; otherwise the object P() returned is used unchanged.
            Object newObj = composer2.P();
            if (updated || newObj == q0.k_2.a) {
                // Arguments follow this constructor's own order, not the field order. crewState
                // and genreState come early and iconButtons sits right after navigator, so a
                // misplaced holder of the same type would still compile.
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
                // Only a newly built object reaches k0; on the reuse path the object from P() is
                // not passed back.
                composer2.k0(newObj);
            }
            // Treated as lg.d_2 here but as lg.f_2 in the second block; the cast fails if P()
            // returned an object of another type.
            lg.d_2 effect = (lg.d_2) newObj;
            composer2.r(false);
            // The first keys and this object go to q0.o_2.f together, while the second block uses
            // q0.o_2.j.
            q0.o_2.f(keys, effect, composer2);
            // Four entries: both flags, the selected item's source id or null, and title. With
            // isWatched true, isFavorite false, no selected item and title "A", the array is
            // {true, false, null, "A"}.
            Object[] keys2 = {isWatched, isFavorite, selectedItem != null ? selectedItem.source.getId() : null, title};
            composer2.Z(829228984);
            // Covers part of the first test plus castState and both flags. sectionMap,
            // trailerState, reviewState, similarState, recommendState, creditState, keyState,
            // crewState, listState and loadingMore reach PlaylistLoadTask without being checked.
            boolean updated2 = composer2.g(isWatched) | composer2.f(castState) | composer2.f(entries)
                    | composer2.f(focusedState) | composer2.h(navigator) | composer2.h(tracker)
                    | composer2.f(progressState) | composer2.f(queryState) | composer2.f(sortState)
                    | composer2.f(filterState) | composer2.f(speedState) | composer2.f(subtitleState)
                    | composer2.f(extras) | composer2.f(groups) | composer2.f(titleState)
                    | composer2.f(descriptionState) | composer2.f(labels) | composer2.h(buttons)
                    | composer2.h(badges) | composer2.f(scrollState) | composer2.f(header)
                    | composer2.f(durationState) | composer2.f(positionState) | composer2.f(selectedState)
                    | composer2.g(isFavorite);
            Object newObj2 = composer2.P();
            if (updated2 || newObj2 == q0.k_2.a) {
                // Takes 35 fields followed by a literal null. entries sits second, between
                // isWatched and isFavorite, and castState fourth.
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
                composer2.k0(newObj2);
            }
            // Unlike the first block, the object is typed lg.f_2, the same interface this class
            // implements.
            lg.f_2 block = (lg.f_2) newObj2;
            composer2.r(false);
            q0.o_2.j(keys2, block, composer2);
        }
        // Reached on both the T() path and the body path.
        return vf.b0_2.a;
    }
}
