/*
 * Lifecycle observer that decides on each resume which collection data to load again, then starts
 * a LifecycleLoadCoroutine on the captured scope. It either refreshes the view model's selected
 * list, or, for a catalog collection, retries failed tabs, reloads an empty enabled tab or selects
 * the catalog again. These choices follow the current CollectionUiState flags. ON_PAUSE only
 * clears isFirstLoad, and every other event is ignored.
 */
package com.zenvaria.tv.ui.screens.collections;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.CollectionKey;
import g1.FocusRequester;
import q0.MutableState;
import wg.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CollectionsLifecycleObserver implements LifecycleEventObserver {
    public final CoroutineScope scope;
    public final z7.z_2 catalogRepository;
    public final z7.z_2 libraryRepository;
    public final p1.b_2 requestFocus;
    public final String collectionId;
    public final boolean isActive;
    public final LifecycleOwner lifecycleOwner;
    public final MutableState selectedPageIndex;
    public final CollectionsViewModel viewModel;
    public final MutableState moviesState;
    public final FocusRequester moviesFocusRequester;
    public final MutableState moviesPageIndex;
    public final MutableState sectionState;
    public final MutableState showsState;
    public final FocusRequester showsFocusRequester;
    public final MutableState pageIndexState;
    public final MutableState showsPageIndex;

    public CollectionsLifecycleObserver(
            LifecycleOwner lifecycleOwner,
            CollectionsViewModel viewModel,
            FocusRequester moviesFocusRequester,
            FocusRequester showsFocusRequester,
            String collectionId,
            p1.b_2 requestFocus,
            MutableState moviesState,
            MutableState showsState,
            MutableState sectionState,
            MutableState pageIndexState,
            MutableState moviesPageIndex,
            MutableState showsPageIndex,
            MutableState selectedPageIndex,
            CoroutineScope scope,
            z7.z_2 catalogRepository,
            z7.z_2 libraryRepository,
            boolean isActive) {
        this.viewModel = viewModel;
        this.collectionId = collectionId;
        this.scope = scope;
        this.lifecycleOwner = lifecycleOwner;
        this.catalogRepository = catalogRepository;
        this.libraryRepository = libraryRepository;
        this.isActive = isActive;
        this.requestFocus = requestFocus;
        this.moviesState = moviesState;
        this.showsState = showsState;
        this.sectionState = sectionState;
        this.pageIndexState = pageIndexState;
        this.moviesFocusRequester = moviesFocusRequester;
        this.showsFocusRequester = showsFocusRequester;
        this.moviesPageIndex = moviesPageIndex;
        this.showsPageIndex = showsPageIndex;
        this.selectedPageIndex = selectedPageIndex;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Set before any reload starts, so code reading isFirstLoad during this resume already
            // sees true; ON_PAUSE clears it again.
            viewModel.isFirstLoad = true;
            if (viewModel.hasSelectedList()) {
                viewModel.resetOnProfileChange();
                // Reload the selected list when it is stale, or not yet loaded and not loading.
                CollectionKey selected = ((CollectionUiState) viewModel.mutableUiState.getValue()).selectedSource;
                if (selected != null) {
                    wg.d1_2 job = (wg.d1_2) viewModel.listJobs.get(selected);
                    // A job counts as running only when one is stored for the key and its c()
                    // returns true; a missing job counts as not running.
                    boolean isLoading = job != null && job.c();
                    if (viewModel.staleLists.contains(selected) || (!viewModel.loadedLists.containsKey(selected) && !isLoading)) {
                        viewModel.refreshList(selected);
                    }
                }
            } else {
                CollectionUiState state = (CollectionUiState) viewModel.mutableUiState.getValue();
                // Nothing is retried while the loading, refreshing, failed or pending flag is set,
                // so work already under way is left alone.
                if (!state.isLoading && !state.isRefreshing && !state.isFailed && !state.isPending) {
                    MediaItem2 currentCollection = state.collection;
                    if (currentCollection != null) {
                        // A tab needs data only when it is enabled and has no items. A disabled
                        // tab never needs data.
                        boolean needsMovies = state.moviesEnabled && !state.hasMovies();
                        boolean needsSeries = state.seriesEnabled && !state.hasSeries();
                        Map map = viewModel.errorRetryCounts;
                        // Failed tabs are retried only when at most one tab needs data. When both
                        // tabs need data, the catalog is selected again below.
                        if (!needsMovies || !needsSeries) {
                            Iterable categories = (Iterable) wf.p_2.k(new CollectionCategory[]{
                                    CollectionCategory.MOVIES, CollectionCategory.SERIES});
                            ArrayList failed = new ArrayList();
                            for (Object element : categories) {
                                CollectionCategory tab = (CollectionCategory) element;
                                // A tab is retried only if it is in both loadedTabs and
                                // failedTabs; its count in errorRetryCounts is reset to 0 before
                                // reloadTab.
                                if (viewModel.loadedTabs.contains(tab) && viewModel.failedTabs.contains(tab)) {
                                    failed.add(element);
                                }
                            }
                            Iterator iterator = failed.iterator();
                            while (iterator.hasNext()) {
                                CollectionCategory category = (CollectionCategory) iterator.next();
                                map.put(category, 0);
                                viewModel.reloadTab(currentCollection, category);
                            }
                        }
                        if (!needsMovies || !needsSeries) {
                            // Movies are checked first, and only one tab is reloaded here. If
                            // neither tab needs data yet both lists are empty (for example, both
                            // tabs are disabled), the catalog is selected again.
                            if (needsMovies) {
                                map.put(CollectionCategory.MOVIES, 0);
                                viewModel.reloadTab(currentCollection, CollectionCategory.MOVIES);
                            } else if (needsSeries) {
                                map.put(CollectionCategory.SERIES, 0);
                                viewModel.reloadTab(currentCollection, CollectionCategory.SERIES);
                            } else if (!state.hasMovies() && !state.hasSeries()) {
                                viewModel.selectCatalog(collectionId, true);
                            }
                        } else {
                            // Both tabs are enabled and empty, for example moviesEnabled and
                            // seriesEnabled true with no items in either, so the whole catalog is
                            // selected again rather than reloading tab by tab.
                            viewModel.selectCatalog(collectionId, true);
                        }
                    } else if (state.errorMessage != null) {
                        viewModel.selectCatalog(collectionId, true);
                    }
                }
            }
            // Runs on every ON_RESUME, whichever branch was taken above and after those reload
            // decisions. It passes all the observer's captured values to a new
            // LifecycleLoadCoroutine.
            wg.b0_2.w(scope, null, 0,
                    new LifecycleLoadCoroutine(lifecycleOwner, viewModel, catalogRepository, libraryRepository,
                            isActive, requestFocus, moviesState, showsState, sectionState, pageIndexState, moviesFocusRequester,
                            showsFocusRequester, moviesPageIndex, showsPageIndex, selectedPageIndex, null),
                    3);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            viewModel.isFirstLoad = false;
        }
    }
}
