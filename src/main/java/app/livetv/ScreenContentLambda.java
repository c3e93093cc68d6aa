package app.livetv;

import android.content.Context;

import app.core.LegacyArtRuntimePolicy;
import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

import com.zenvaria.tv.data.model.EpgProgram;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.FootballScheduleRepository;
import com.zenvaria.tv.data.repository.PlaylistConfig;
import com.zenvaria.tv.data.repository.RepositoryHelpers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Composable body of the live TV screen: remembers the channel producers and effects,
 * then renders the channel content, the optional game selection dialog and the prompts.
 */
public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final List items;
    public final CategoryTree navigator;
    public final boolean isFocused;
    public final String title;
    public final String profileId;
    public final LiveTvCache viewModel;
    public final androidx.compose.runtime.MutableState userState;
    public final androidx.compose.runtime.MutableState queryState;
    public final Map cache;
    public final kotlinx.coroutines.ExecutorCoroutineDispatcher callbacks;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState playingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState favoriteState;
    public final PlaybackController2 dialogHost;
    public final boolean showControls;
    public final LegacyArtRuntimePolicy listConfig;
    public final kotlinx.coroutines.Job[] rowLayouts;
    public final androidx.compose.runtime.MutableState sectionTitle;
    public final androidx.compose.runtime.MutableState sectionId;
    public final Context appContext;
    public final kotlinx.coroutines.CoroutineScope pageSource;
    public final TvViewModel paginator;
    public final Set visibleKeys;
    public final androidx.compose.runtime.MutableState selectedItem;
    public final androidx.compose.runtime.MutableState lastItem;
    public final androidx.compose.runtime.MutableState pendingItem;
    public final Set excludedKeys;
    public final Set watchedKeys;
    public final androidx.compose.runtime.MutableState sortOrder;
    public final String subtitleText;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState filterState;
    public final androidx.compose.runtime.MutableState searchState;
    public final kotlinx.coroutines.Job[] gridLayouts;
    public final androidx.compose.runtime.MutableState refreshState;
    public final boolean isCompact;
    public final StreamQuality playerOptions;
    public final boolean isTablet;
    public final long[] itemIds;
    public final EnrichedChannel focusTarget;
    public final Map extras;
    public final kotlin.jvm.functions.Function3[] actions;
    public final androidx.compose.runtime.MutableState headerText;
    public final androidx.compose.runtime.MutableState headerState;
    public final androidx.compose.runtime.MutableState footerState;
    public final androidx.compose.runtime.MutableState pinState;
    public final androidx.compose.runtime.MutableState muteState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.runtime.MutableState enabledState;
    public final Map labels;
    public final int columnCount;
    public final androidx.compose.runtime.MutableState posterState;
    public final int rowIndex;
    public final int spanCount;
    public final kotlin.jvm.functions.Function1 onBack;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState chipState;
    public final StreamHealthStore sessionStore;
    public final boolean isRefreshing;
    public final ChannelHealthStore scope;
    public final androidx.compose.runtime.MutableState detailState;
    public final FootballScheduleRepository repository;
    public final String genreName;
    public final androidx.compose.runtime.MutableState movieState;
    public final androidx.compose.runtime.MutableState episodeState;
    public final androidx.compose.runtime.MutableState seasonState;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableState trailerState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final PlaybackState menuState;
    public final androidx.compose.ui.focus.FocusRequester modifier;
    public final float alpha;
    public final boolean isVisible;
    public final CatchupWindowTracker theme;
    public final String overlayTitle;
    public final io.sentry.y6_2 logger;
    public final List history;
    public final kotlinx.coroutines.Job[] banners;
    public final kotlin.Pair[] shapes;
    public final androidx.compose.runtime.MutableState progressState;
    public final boolean isLive;
    public final androidx.compose.runtime.State pagerState;
    public final Profile channelInfo;
    public final boolean isEditing;
    public final List pendingList;
    public final kotlin.jvm.functions.Function2 contentLambda;
    public final boolean isSelectable;
    public final kotlinx.coroutines.CoroutineScope listState;
    public final androidx.compose.runtime.MutableState badgeState;
    public final androidx.compose.runtime.MutableLongState launcherA;
    public final androidx.compose.runtime.MutableLongState launcherB;
    public final androidx.compose.runtime.MutableState toastState;
    public final LinkedHashMap stateMap;
    public final androidx.compose.runtime.MutableState hintState;
    public final androidx.compose.runtime.MutableState timerState;
    public final androidx.compose.runtime.MutableState linkState;
    public final androidx.compose.runtime.MutableState tagState;
    public final androidx.compose.runtime.MutableState actionState;
    public final androidx.compose.runtime.MutableLongState focusRequester;
    public final androidx.compose.runtime.MutableState dragState;
    public final androidx.compose.runtime.MutableIntState animatedA;
    public final androidx.compose.runtime.MutableLongState focusRequesterB;
    public final androidx.compose.runtime.MutableIntState animatedB;
    public final androidx.compose.ui.focus.FocusRequester offsetState;
    public final androidx.compose.runtime.MutableIntState animatedC;
    public final androidx.compose.ui.focus.FocusRequester offsetStateB;
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState enabledFlag;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableLongState focusRequesterC;
    public final androidx.compose.runtime.MutableIntState animatedD;
    public final androidx.compose.runtime.MutableState pressedState;
    public final androidx.compose.runtime.MutableState errorMessageState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableState cancelState;
    public final androidx.compose.runtime.MutableState resultState;
    public final androidx.compose.runtime.MutableState doneState;

    /**
     * Every argument is stored by reference with no checks. Arrays, lists, maps and sets stay
     * shared with the caller; assignment does not copy them.
     */
    public ScreenContentLambda(int index, List items, CategoryTree navigator, boolean isFocused, String title, String profileId, LiveTvCache viewModel, androidx.compose.runtime.MutableState userState, androidx.compose.runtime.MutableState queryState, Map cache, kotlinx.coroutines.ExecutorCoroutineDispatcher callbacks, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState playingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState favoriteState, PlaybackController2 dialogHost, boolean showControls, LegacyArtRuntimePolicy listConfig, kotlinx.coroutines.Job[] rowLayouts, androidx.compose.runtime.MutableState sectionTitle, androidx.compose.runtime.MutableState sectionId, Context appContext, kotlinx.coroutines.CoroutineScope pageSource, TvViewModel paginator, Set visibleKeys, androidx.compose.runtime.MutableState selectedItem, androidx.compose.runtime.MutableState lastItem, androidx.compose.runtime.MutableState pendingItem, Set excludedKeys, Set watchedKeys, androidx.compose.runtime.MutableState sortOrder, String subtitleText, androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState filterState, androidx.compose.runtime.MutableState searchState, kotlinx.coroutines.Job[] gridLayouts, androidx.compose.runtime.MutableState refreshState, boolean isCompact, StreamQuality playerOptions, boolean isTablet, long[] itemIds, EnrichedChannel focusTarget, Map extras, kotlin.jvm.functions.Function3[] actions, androidx.compose.runtime.MutableState headerText, androidx.compose.runtime.MutableState headerState, androidx.compose.runtime.MutableState footerState, androidx.compose.runtime.MutableState pinState, androidx.compose.runtime.MutableState muteState, androidx.compose.runtime.MutableState scrollState, kotlin.jvm.functions.Function1 onSelect, androidx.compose.runtime.MutableState enabledState, Map labels, int columnCount, androidx.compose.runtime.MutableState posterState, int rowIndex, int spanCount, kotlin.jvm.functions.Function1 onBack, int pageSize, androidx.compose.runtime.MutableState chipState, StreamHealthStore sessionStore, boolean isRefreshing, ChannelHealthStore scope, androidx.compose.runtime.MutableState detailState, FootballScheduleRepository repository, String genreName, androidx.compose.runtime.MutableState movieState, androidx.compose.runtime.MutableState episodeState, androidx.compose.runtime.MutableState seasonState, androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState trailerState, androidx.compose.runtime.MutableState qualityState, PlaybackState menuState, androidx.compose.ui.focus.FocusRequester modifier, float alpha, boolean isVisible, CatchupWindowTracker theme, String overlayTitle, io.sentry.y6_2 logger, List history, kotlinx.coroutines.Job[] banners, kotlin.Pair[] shapes, androidx.compose.runtime.MutableState progressState, boolean isLive, androidx.compose.runtime.State pagerState, Profile channelInfo, boolean isEditing, List pendingList, kotlin.jvm.functions.Function2 contentLambda, boolean isSelectable, kotlinx.coroutines.CoroutineScope listState, androidx.compose.runtime.MutableState badgeState, androidx.compose.runtime.MutableLongState launcherA, androidx.compose.runtime.MutableLongState launcherB, androidx.compose.runtime.MutableState toastState, LinkedHashMap stateMap, androidx.compose.runtime.MutableState hintState, androidx.compose.runtime.MutableState timerState, androidx.compose.runtime.MutableState linkState, androidx.compose.runtime.MutableState tagState, androidx.compose.runtime.MutableState actionState, androidx.compose.runtime.MutableLongState focusRequester, androidx.compose.runtime.MutableState dragState, androidx.compose.runtime.MutableIntState animatedA, androidx.compose.runtime.MutableLongState focusRequesterB, androidx.compose.runtime.MutableIntState animatedB, androidx.compose.ui.focus.FocusRequester offsetState, androidx.compose.runtime.MutableIntState animatedC, androidx.compose.ui.focus.FocusRequester offsetStateB, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState enabledFlag, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableLongState focusRequesterC, androidx.compose.runtime.MutableIntState animatedD, androidx.compose.runtime.MutableState pressedState, androidx.compose.runtime.MutableState errorMessageState, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableState cancelState, androidx.compose.runtime.MutableState resultState, androidx.compose.runtime.MutableState doneState) {
        this.index = index;
        this.items = items;
        this.navigator = navigator;
        this.isFocused = isFocused;
        this.title = title;
        this.profileId = profileId;
        this.viewModel = viewModel;
        this.userState = userState;
        this.queryState = queryState;
        this.cache = cache;
        this.callbacks = callbacks;
        this.loadingState = loadingState;
        this.playingState = playingState;
        this.errorState = errorState;
        this.favoriteState = favoriteState;
        this.dialogHost = dialogHost;
        this.showControls = showControls;
        this.listConfig = listConfig;
        this.rowLayouts = rowLayouts;
        this.sectionTitle = sectionTitle;
        this.sectionId = sectionId;
        this.appContext = appContext;
        this.pageSource = pageSource;
        this.paginator = paginator;
        this.visibleKeys = visibleKeys;
        this.selectedItem = selectedItem;
        this.lastItem = lastItem;
        this.pendingItem = pendingItem;
        this.excludedKeys = excludedKeys;
        this.watchedKeys = watchedKeys;
        this.sortOrder = sortOrder;
        this.subtitleText = subtitleText;
        this.sortState = sortState;
        this.filterState = filterState;
        this.searchState = searchState;
        this.gridLayouts = gridLayouts;
        this.refreshState = refreshState;
        this.isCompact = isCompact;
        this.playerOptions = playerOptions;
        this.isTablet = isTablet;
        this.itemIds = itemIds;
        this.focusTarget = focusTarget;
        this.extras = extras;
        this.actions = actions;
        this.headerText = headerText;
        this.headerState = headerState;
        this.footerState = footerState;
        this.pinState = pinState;
        this.muteState = muteState;
        this.scrollState = scrollState;
        this.onSelect = onSelect;
        this.enabledState = enabledState;
        this.labels = labels;
        this.columnCount = columnCount;
        this.posterState = posterState;
        this.rowIndex = rowIndex;
        this.spanCount = spanCount;
        this.onBack = onBack;
        this.pageSize = pageSize;
        this.chipState = chipState;
        this.sessionStore = sessionStore;
        this.isRefreshing = isRefreshing;
        this.scope = scope;
        this.detailState = detailState;
        this.repository = repository;
        this.genreName = genreName;
        this.movieState = movieState;
        this.episodeState = episodeState;
        this.seasonState = seasonState;
        this.castState = castState;
        this.trailerState = trailerState;
        this.qualityState = qualityState;
        this.menuState = menuState;
        this.modifier = modifier;
        this.alpha = alpha;
        this.isVisible = isVisible;
        this.theme = theme;
        this.overlayTitle = overlayTitle;
        this.logger = logger;
        this.history = history;
        this.banners = banners;
        this.shapes = shapes;
        this.progressState = progressState;
        this.isLive = isLive;
        this.pagerState = pagerState;
        this.channelInfo = channelInfo;
        this.isEditing = isEditing;
        this.pendingList = pendingList;
        this.contentLambda = contentLambda;
        this.isSelectable = isSelectable;
        this.listState = listState;
        this.badgeState = badgeState;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.toastState = toastState;
        this.stateMap = stateMap;
        this.hintState = hintState;
        this.timerState = timerState;
        this.linkState = linkState;
        this.tagState = tagState;
        this.actionState = actionState;
        this.focusRequester = focusRequester;
        this.dragState = dragState;
        this.animatedA = animatedA;
        this.focusRequesterB = focusRequesterB;
        this.animatedB = animatedB;
        this.offsetState = offsetState;
        this.animatedC = animatedC;
        this.offsetStateB = offsetStateB;
        this.visibleState = visibleState;
        this.enabledFlag = enabledFlag;
        this.selectionState = selectionState;
        this.focusRequesterC = focusRequesterC;
        this.animatedD = animatedD;
        this.pressedState = pressedState;
        this.errorMessageState = errorMessageState;
        this.retryState = retryState;
        this.cancelState = cancelState;
        this.resultState = resultState;
        this.doneState = doneState;
    }

    /**
     * Renders one pass of the live TV screen. Both the rendering branch and the skipping branch
     * return kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerObject, Object flags) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Skip only when no parameter changed and the composer allows skipping.
        if ((((Number) flags).intValue() & 3) != 2 || !composer.getSkipping()) {
            String movieValue = (String) this.movieState.getValue();
            composer.startReplaceGroup(-1148694788);
            // The number decision depends only on the channel index and the movie string, and
            // those two are also its change keys.
            int channelIndex = this.index;
            // The checks are joined with the non-short-circuit |, so both calls run on every pass
            // even when the first already reports a change. Switching to || would skip the later
            // calls.
            boolean decisionChanged = composer.changed(movieValue) | composer.changed(channelIndex);
            Object rememberedDecision = composer.rememberedValue();
            Object companion = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (decisionChanged || rememberedDecision == companion) {
                rememberedDecision = BrowseMenuKt.decideChannelNumber(channelIndex, (String) this.movieState.getValue());
                composer.updateRememberedValue(rememberedDecision);
            }
            LiveTvChannelNumberDecision decision = (LiveTvChannelNumberDecision) rememberedDecision;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1148688238);
            // This is keyed on the decision and the items list, not on movieState, because the
            // decision already carries the movie string.
            boolean channelChanged = composer.changed(decision) | composer.changed(this.items);
            Object rememberedChannel = composer.rememberedValue();
            if (channelChanged || rememberedChannel == companion) {
                // The first item whose number equals decision.position wins. With items numbered
                // 5, 7, 7 and position 7, the first 7 is chosen. A null position, or no match,
                // leaves the remembered channel null. Every element must be an EnrichedChannel, or
                // the cast throws.
                Number number = decision.position;
                Object match = null;
                if (number != null) {
                    int channelNumber = number.intValue();
                    Iterator it = this.items.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((EnrichedChannel) next).number == channelNumber) {
                            match = next;
                            break;
                        }
                    }
                }
                rememberedChannel = (EnrichedChannel) match;
                composer.updateRememberedValue(rememberedChannel);
            }
            EnrichedChannel selectedChannel = (EnrichedChannel) rememberedChannel;
            composer.endReplaceGroup();
            // The same initialChannels list also serves as the loader's fallback when no episode
            // is set.
            List initialChannels = kotlin.collections.EmptyList.INSTANCE;
            EnrichedChannel episode = (EnrichedChannel) this.episodeState.getValue();
            String label = episode != null ? episode.source.getLabel() : null;
            String season = (String) this.seasonState.getValue();
            String query = (String) this.queryState.getValue();
            PlaylistConfig playlistConfig = ((ChannelSnapshot) this.userState.getValue()).playlistConfig;
            // label is null when no episode is set. playlistConfig is read from the current
            // snapshot, so a new config changes these keys without the producer object being
            // rebuilt.
            Object[] preloadKeys = {label, season, query, this.navigator, Boolean.valueOf(this.isFocused), this.title, this.profileId, playlistConfig};
            composer.startReplaceGroup(-1148667069);
            boolean preloadChanged = composer.changed(this.isFocused) | composer.changedInstance(this.viewModel) | composer.changed(this.userState) | composer.changed(this.profileId) | composer.changed(this.queryState) | composer.changed(this.title);
            Object preloadProducer = composer.rememberedValue();
            if (preloadChanged || preloadProducer == companion) {
                // The producer receives the state holders rather than their values, so it reads
                // episode, season and query when it runs. It is rebuilt only when the focus flag,
                // viewModel, profile, title or one of the checked holder objects changes.
                preloadProducer = new QuickZapPreload(this.isFocused, this.episodeState, this.viewModel, this.profileId, this.title, this.userState, this.seasonState, this.queryState, null);
                composer.updateRememberedValue(preloadProducer);
            }
            kotlin.jvm.functions.Function2 preloadFunction = (kotlin.jvm.functions.Function2) preloadProducer;
            composer.endReplaceGroup();
            // initialChannels is passed as the starting value of the preloaded list.
            androidx.compose.runtime.MutableState preloadedChannels = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.produceState(initialChannels, preloadKeys, preloadFunction, composer, 0);
            EnrichedChannel currentEpisode = (EnrichedChannel) this.episodeState.getValue();
            // The loader starts from a list built from the current episode, and falls back to
            // initialChannels when no episode is set.
            List channelList = currentEpisode != null ? kotlin.collections.CollectionsKt.listOf(currentEpisode) : null;
            if (channelList == null) {
                channelList = initialChannels;
            }
            EnrichedChannel labelEpisode = (EnrichedChannel) this.episodeState.getValue();
            // The keys include the current preload result and the cast list, so either list
            // changing changes the loader's keys. The loader object itself is rebuilt only on the
            // holder checks below.
            Object[] loaderKeys = {labelEpisode != null ? labelEpisode.source.getLabel() : null, this.cache, (List) preloadedChannels.getValue(), (List) this.castState.getValue(), (String) this.seasonState.getValue(), (String) this.queryState.getValue(), this.navigator, Boolean.valueOf(this.isFocused), this.title, this.profileId, ((ChannelSnapshot) this.userState.getValue()).playlistConfig};
            composer.startReplaceGroup(-1148619555);
            boolean loaderChanged = composer.changed(this.queryState) | composer.changedInstance(this.navigator) | composer.changed(this.cache) | composer.changed(this.isFocused) | composer.changed(preloadedChannels) | composer.changedInstance(this.callbacks);
            Object loaderProducer = composer.rememberedValue();
            if (loaderChanged || loaderProducer == companion) {
                loaderProducer = new ChannelListLoader4(this.navigator, this.cache, this.isFocused, this.callbacks, this.episodeState, this.seasonState, this.queryState, this.castState, preloadedChannels, null);
                composer.updateRememberedValue(loaderProducer);
            }
            kotlin.jvm.functions.Function2 loaderFunction = (kotlin.jvm.functions.Function2) loaderProducer;
            composer.endReplaceGroup();
            androidx.compose.runtime.MutableState loadedChannels = (androidx.compose.runtime.MutableState) androidx.compose.runtime.SnapshotStateKt.produceState(channelList, loaderKeys, loaderFunction, composer, 0);
            java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
            // A new empty index is built on every pass, but it is only passed as the starting
            // value. Later values come from ListStateUpdater working on the loaded channels.
            LiveTvPlaybackVariantIndex emptyIndex = new LiveTvPlaybackVariantIndex(emptyMap, emptyMap);
            List loadedValue = (List) loadedChannels.getValue();
            composer.startReplaceGroup(-1148545446);
            boolean indexChanged = composer.changed(loadedChannels) | composer.changedInstance(this.callbacks);
            Object indexProducer = composer.rememberedValue();
            if (indexChanged || indexProducer == companion) {
                indexProducer = new ListStateUpdater(this.callbacks, loadedChannels, null);
                composer.updateRememberedValue(indexProducer);
            }
            kotlin.jvm.functions.Function2 indexFunction = (kotlin.jvm.functions.Function2) indexProducer;
            composer.endReplaceGroup();
            androidx.compose.runtime.State variantIndex = androidx.compose.runtime.SnapshotStateKt.produceState(emptyIndex, loadedValue, indexFunction, composer, 0);
            // The header and episode label are read before the check so that they can serve as its
            // keys. The body reads them again from the holders.
            String workingHeader = (String) this.headerText.getValue();
            EnrichedChannel workingEpisode = (EnrichedChannel) this.episodeState.getValue();
            String workingLabel = workingEpisode != null ? workingEpisode.source.getLabel() : null;
            LiveTvPlaybackVariantIndex workingIndex = (LiveTvPlaybackVariantIndex) variantIndex.getValue();
            composer.startReplaceGroup(-1148534604);
            boolean workingChanged = composer.changed(workingHeader) | composer.changed(workingLabel) | composer.changed(workingIndex);
            Object rememberedWorking = composer.rememberedValue();
            // One shared empty set backs both key sets when no episode is set.
            Set emptySet = kotlin.collections.EmptySet.INSTANCE;
            if (workingChanged || rememberedWorking == companion) {
                EnrichedChannel channel = (EnrichedChannel) this.episodeState.getValue();
                // The recomputation is driven by the header, the episode's source label and the
                // variant index, not by the episode object itself. With no episode the shared
                // empty set is used, so workingKeys is never null.
                rememberedWorking = channel == null ? emptySet : this.sessionStore.collectWorkingChannelKeys(CollectionUtils.buildChannelKey((String) this.headerText.getValue(), channel), channel, (LiveTvPlaybackVariantIndex) variantIndex.getValue());
                composer.updateRememberedValue(rememberedWorking);
            }
            Set workingKeys = (Set) rememberedWorking;
            composer.endReplaceGroup();
            String stableHeader = (String) this.headerText.getValue();
            EnrichedChannel stableEpisode = (EnrichedChannel) this.episodeState.getValue();
            String stableLabel = stableEpisode != null ? stableEpisode.source.getLabel() : null;
            LiveTvPlaybackVariantIndex stableIndex = (LiveTvPlaybackVariantIndex) variantIndex.getValue();
            composer.startReplaceGroup(-1148518955);
            boolean stableChanged = composer.changed(stableHeader) | composer.changed(stableLabel) | composer.changed(stableIndex);
            Object rememberedStable = composer.rememberedValue();
            if (stableChanged || rememberedStable == companion) {
                EnrichedChannel channel = (EnrichedChannel) this.episodeState.getValue();
                // This uses the same keys and the same empty-set fallback as the working set; only
                // the sessionStore method differs.
                rememberedStable = channel == null ? emptySet : this.sessionStore.collectStableChannelKeys(CollectionUtils.buildChannelKey((String) this.headerText.getValue(), channel), channel, (LiveTvPlaybackVariantIndex) variantIndex.getValue());
                composer.updateRememberedValue(rememberedStable);
            }
            Set stableKeys = (Set) rememberedStable;
            composer.endReplaceGroup();
            // Each Boolean is read out and rewrapped, so these keys are plain values rather than
            // holders. favoriteState goes through CollectionUtils.stateSnapshot, and qualityState
            // contributes its current EpgProgram.
            Object[] pollKeys = {Boolean.valueOf(((Boolean) this.loadingState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.playingState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.trailerState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.errorState.getValue()).booleanValue()), CollectionUtils.stateSnapshot(this.favoriteState), (EpgProgram) this.qualityState.getValue()};
            composer.startReplaceGroup(-1148496087);
            // The effect object is rebuilt only when one of these four holders changes. menuState,
            // trailerState and modifier are used as they were when it was built.
            boolean pollChanged = composer.changed(this.loadingState) | composer.changed(this.playingState) | composer.changed(this.errorState) | composer.changed(this.favoriteState);
            Object pollEffect = composer.rememberedValue();
            if (pollChanged || pollEffect == companion) {
                pollEffect = new PlaybackPollCoroutine(this.menuState, this.loadingState, this.playingState, this.trailerState, this.errorState, this.favoriteState, this.modifier, null);
                composer.updateRememberedValue(pollEffect);
            }
            kotlin.jvm.functions.Function2 pollFunction = (kotlin.jvm.functions.Function2) pollEffect;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(pollKeys, pollFunction, composer, 0);
            // An overlay counts as shown while either the trailer flag or the error flag is set.
            // The same test is repeated for the signal status and the prompt below.
            boolean overlayShown = ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue();
            boolean notLoading = !((Boolean) this.loadingState.getValue()).booleanValue();
            // decision and selectedChannel reach the rendered channel content only through this
            // lambda, together with the stable and working key sets and the loaded channel state.
            androidx.compose.runtime.internal.ComposableLambda channelContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1206398660, true, new LiveChannelContent(decision, selectedChannel, this.alpha, this.isVisible, this.focusTarget, this.theme, this.profileId, this.userState, this.overlayTitle, this.refreshState, this.scrollState, this.loadingState, this.dialogHost, this.logger, this.sortOrder, this.lastItem, this.enabledState, this.pinState, this.muteState, this.extras, this.items, this.history, this.queryState, this.selectedItem, this.cache, this.banners, this.shapes, this.progressState, this.onSelect, this.pendingItem, this.posterState, this.playingState, this.isLive, this.pagerState, this.channelInfo, this.isEditing, this.pendingList, this.contentLambda, this.isFocused, this.errorState, this.isSelectable, this.listState, this.chipState, this.itemIds, this.labels, this.rowIndex, this.spanCount, this.onBack, this.pageSize, this.navigator, this.excludedKeys, this.watchedKeys, this.subtitleText, this.actions, this.columnCount, this.sortState, this.filterState, this.searchState, this.headerText, this.headerState, this.title, this.footerState, this.rowLayouts, this.favoriteState, this.visibleKeys, this.appContext, this.gridLayouts, this.pageSource, this.paginator, this.viewModel, this.isCompact, this.playerOptions, this.isTablet, this.sessionStore, this.isRefreshing, this.scope, this.detailState, stableKeys, workingKeys, loadedChannels, this.movieState, this.episodeState, this.badgeState, this.launcherA, this.launcherB, this.toastState, this.stateMap, this.hintState, this.timerState, this.linkState, this.tagState, this.actionState, this.trailerState, this.focusRequester, this.dragState, this.animatedA, this.focusRequesterB, this.animatedB, this.offsetState, this.animatedC, this.offsetStateB, this.visibleState, this.enabledFlag, this.selectionState, this.qualityState, this.focusRequesterC, this.animatedD, this.pressedState, this.errorMessageState, this.retryState, this.cancelState, this.seasonState, this.castState));
            BrowseMenuKt.showContinueButton(this.dialogHost, this.showControls, overlayShown, notLoading, channelContent, composer, 24584);
            composer.startReplaceGroup(-1148244845);
            // The game selection dialog, its setter, its row content and its stream resolver are
            // built only while favoriteState is true.
            if (((Boolean) this.favoriteState.getValue()).booleanValue()) {
                ScreenMovieState screenMovieState = (ScreenMovieState) this.resultState.getValue();
                String sectionTitleValue = (String) this.sectionTitle.getValue();
                boolean policyEnabled = this.listConfig.enabled;
                GameSelection gameSelection = (GameSelection) this.errorMessageState.getValue();
                // selectionTarget is null when no GameSelection is held.
                String selectionTarget = gameSelection != null ? gameSelection.target : null;
                composer.startReplaceGroup(-1148227931);
                // errorMessageState and dragState are passed to the setter but are not part of
                // this check, so replacing only those holders keeps the old setter.
                boolean setterChanged = composer.changedInstance(this.rowLayouts) | composer.changed(this.sectionTitle) | composer.changed(this.sectionId) | composer.changed(this.favoriteState) | composer.changed(this.loadingState);
                Object rememberedSetter = composer.rememberedValue();
                if (setterChanged || rememberedSetter == companion) {
                    // The setter receives holders, so it writes into the current row layouts,
                    // titles and flags rather than into copies.
                    rememberedSetter = new ValueSetter(this.rowLayouts, this.errorMessageState, this.sectionTitle, this.sectionId, this.favoriteState, this.loadingState, this.dragState);
                    composer.updateRememberedValue(rememberedSetter);
                }
                kotlin.jvm.functions.Function0 valueSetter = (kotlin.jvm.functions.Function0) rememberedSetter;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1148194720);
                boolean rowBaseChanged = composer.changedInstance(this.appContext) | composer.changedInstance(this.rowLayouts) | composer.changedInstance(this.pageSource);
                // This check is split over rowBaseChanged, rowStateChanged and rowChanged only to
                // keep the lines short. All three use |, so every call runs on every pass whatever
                // the earlier results are.
                boolean rowStateChanged = rowBaseChanged | composer.changedInstance(this.paginator) | composer.changedInstance(this.viewModel) | composer.changed(this.userState) | composer.changed(this.visibleKeys) | composer.changedInstance(this.callbacks) | composer.changed(this.queryState) | composer.changedInstance(this.navigator) | composer.changed(this.selectedItem)
                        | composer.changed(this.lastItem) | composer.changed(this.pendingItem) | composer.changed(this.excludedKeys) | composer.changed(this.watchedKeys) | composer.changed(this.cache) | composer.changed(this.profileId) | composer.changedInstance(this.dialogHost) | composer.changed(this.sortOrder)
                        | composer.changed(this.isFocused) | composer.changed(this.subtitleText) | composer.changed(this.sortState) | composer.changed(this.filterState) | composer.changed(this.searchState) | composer.changedInstance(this.gridLayouts) | composer.changed(this.errorState) | composer.changed(this.playingState)
                        | composer.changed(this.favoriteState) | composer.changed(this.loadingState) | composer.changed(this.refreshState);
                boolean rowChanged = composer.changed(this.title) | rowStateChanged | composer.changed(this.isCompact) | composer.changed(this.playerOptions) | composer.changed(this.isTablet) | composer.changedInstance(this.itemIds) | composer.changed(this.focusTarget) | composer.changed(this.extras)
                        | composer.changedInstance(this.actions) | composer.changed(this.headerText) | composer.changed(this.headerState) | composer.changed(this.footerState) | composer.changed(this.pinState) | composer.changed(this.muteState)
                        | composer.changed(this.scrollState) | composer.changed(this.onSelect) | composer.changed(this.enabledState) | composer.changed(this.labels) | composer.changed(this.columnCount) | composer.changed(this.posterState)
                        | composer.changed(this.rowIndex) | composer.changed(this.spanCount) | composer.changed(this.onBack) | composer.changed(this.items) | composer.changed(this.pageSize) | composer.changed(this.chipState) | composer.changedInstance(this.sessionStore)
                        | composer.changed(this.isRefreshing) | composer.changedInstance(this.scope) | composer.changed(this.detailState);
                Object rowContent = composer.rememberedValue();
                if (rowChanged || rowContent == companion) {
                    // The row content is rebuilt when any value in the long check above changes,
                    // including the title, layout flags and the integer sizes.
                    rowContent = new ItemRowContent(this.appContext, this.rowLayouts, this.pageSource, this.errorMessageState, this.doneState, this.paginator, this.visibleKeys, this.callbacks, this.viewModel, this.userState, this.focusTarget, this.extras, this.cache, this.stateMap, this.timerState, this.itemIds, this.focusRequesterB, this.seasonState, this.refreshState, this.queryState, this.actions, this.title, this.sortState, this.filterState, this.searchState, this.launcherA, this.headerText, this.headerState, this.footerState, this.sortOrder, this.selectedItem, this.pinState, this.muteState, this.toastState, this.scrollState, this.pressedState, this.favoriteState, this.loadingState, this.dragState, this.onSelect, this.lastItem, this.labels, this.columnCount, this.enabledState, this.hintState, this.pendingItem, this.posterState, this.qualityState, this.focusRequesterC, this.animatedD, this.playingState, this.trailerState, this.actionState, this.rowIndex, this.spanCount, this.onBack, this.items, this.pageSize, this.chipState, this.animatedB, this.offsetState, this.navigator, this.isFocused, this.profileId, this.dialogHost, this.excludedKeys, this.watchedKeys, this.badgeState, this.retryState, this.gridLayouts, this.errorState, this.episodeState, this.selectionState, this.cancelState, this.subtitleText, this.visibleState, this.enabledFlag, this.isCompact, this.playerOptions, this.isTablet, this.sessionStore, this.isRefreshing, this.scope, this.detailState, this.castState);
                    composer.updateRememberedValue(rowContent);
                }
                kotlin.jvm.functions.Function1 rowAction = (kotlin.jvm.functions.Function1) rowContent;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1148212949);
                // The resolver is rebuilt when the repository, the profile or the paginator
                // changes.
                boolean resolveChanged = composer.changedInstance(this.repository) | composer.changed(this.profileId) | composer.changedInstance(this.paginator);
                Object rememberedResolver = composer.rememberedValue();
                if (resolveChanged || rememberedResolver == companion) {
                    rememberedResolver = new ResolveStreamCoroutine2(this.repository, this.profileId, this.paginator, null);
                    composer.updateRememberedValue(rememberedResolver);
                }
                kotlin.jvm.functions.Function3 resolveAction = (kotlin.jvm.functions.Function3) rememberedResolver;
                composer.endReplaceGroup();
                // The dialog gets a null in place of one callback, and the flags argument is 0.
                MatchUiKt.GameSelectionDialog(screenMovieState, policyEnabled, sectionTitleValue, selectionTarget, valueSetter, rowAction, null, resolveAction, composer, 0);
            }
            composer.endReplaceGroup();
            ContentSelection contentSelection = (ContentSelection) this.selectionState.getValue();
            String visibleValue = (String) this.visibleState.getValue();
            // enabledAction is whatever action enabledFlag currently holds. The writer below
            // replaces it.
            kotlin.jvm.functions.Function0 enabledAction = (kotlin.jvm.functions.Function0) this.enabledFlag.getValue();
            composer.startReplaceGroup(-1147891445);
            // The three writers are created once, with no change checks. Each one captures its
            // holder, so it writes to the right state only while the same holders keep being
            // passed in.
            Object selectionWriter = composer.rememberedValue();
            if (selectionWriter == companion) {
                selectionWriter = new StateWriter(this.selectionState, 15);
                composer.updateRememberedValue(selectionWriter);
            }
            kotlin.jvm.functions.Function1 onSelectionChange = (kotlin.jvm.functions.Function1) selectionWriter;
            Object visibleWriter = RepositoryHelpers.configureAndGet(-1147889684, composer, false);
            // The visible writer follows the same create-once rule as the selection writer.
            if (visibleWriter == companion) {
                visibleWriter = new StateWriter(this.visibleState, 16);
                composer.updateRememberedValue(visibleWriter);
            }
            kotlin.jvm.functions.Function1 onVisibleChange = (kotlin.jvm.functions.Function1) visibleWriter;
            Object enabledWriter = RepositoryHelpers.configureAndGet(-1147887631, composer, false);
            // The enabled writer follows the same create-once rule.
            if (enabledWriter == companion) {
                enabledWriter = new StateWriter(this.enabledFlag, 17);
                composer.updateRememberedValue(enabledWriter);
            }
            kotlin.jvm.functions.Function1 onEnabledChange = (kotlin.jvm.functions.Function1) enabledWriter;
            composer.endReplaceGroup();
            CollectionUtils.renderContent(this.appContext, this.pageSource, this.profileId, contentSelection, visibleValue, this.subtitleText, this.genreName, enabledAction, onSelectionChange, onVisibleChange, onEnabledChange, composer, 905969664);
            // The signal status and the playback prompt share one visibility rule: controls
            // enabled and loadingState true, with trailer or error as the overlay flag.
            BrowseMenuKt.showSignalStatus(this.dialogHost, this.showControls && ((Boolean) this.loadingState.getValue()).booleanValue(), ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue(), composer, 8);
            boolean promptVisible = this.showControls && ((Boolean) this.loadingState.getValue()).booleanValue();
            boolean promptOverlay = ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue();
            BrowseMenuKt.showPlaybackPrompt(this.dialogHost, promptVisible, promptOverlay, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1125878440, true, new FeedbackScreen(this.listConfig, this.dialogHost, this.loadingState, this.logger, this.sortOrder, this.lastItem, this.enabledState, this.pinState, this.refreshState, this.muteState, this.extras, this.items, this.history, this.queryState, this.selectedItem, this.cache, this.banners, this.shapes, this.progressState, this.onSelect, this.pendingItem, this.posterState, this.playingState, this.stateMap, this.hintState, this.toastState, this.timerState, this.linkState, this.tagState, this.actionState, this.trailerState, this.focusRequester, this.dragState, this.badgeState, this.focusTarget, this.theme, this.profileId, this.userState, this.overlayTitle, this.scrollState, this.launcherA, this.launcherB)), composer, 3080);
        } else {
            // Nothing is read from the state holders on this branch.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
