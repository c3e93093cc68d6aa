/*
 * Derives the live TV screen's state from one channel index and many shared state holders, then
 * draws the screen's parts. The method n first works out a channel-number decision from movieState
 * and index, and finds the first channel in items that carries that number. It then chains derived
 * values in order: preloaded channels feed the channel loader, the loaded list feeds a
 * playback-variant index, and that index feeds the working and stable key sets from sessionStore.
 * A poll effect is keyed on the playback flags. Finally the content, the game selection dialog
 * (only while favoriteState is true), renderContent and two prompts are emitted. Each derived
 * value is kept between calls and rebuilt only when its listed inputs report a change.
 */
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
public final class ScreenContentLambda implements lg.f_2 {
    /**
     * Channel index handed to BrowseMenuKt.decideChannelNumber together with the current
     * movieState string.
     */
    public final int index;
    /**
     * Channels scanned by number to pick the selected channel; every element is cast to
     * EnrichedChannel, so any other element type throws ClassCastException during the scan.
     */
    public final List items;
    public final LiveCategoryTree navigator;
    public final boolean isFocused;
    public final String title;
    public final String profileId;
    public final LiveTvCache viewModel;
    /**
     * Holder whose value is cast to ChannelSnapshot; its playlistConfig is read on every pass to
     * build the preload and loader key arrays.
     */
    public final q0.u0_2 userState;
    public final q0.b1_2 queryState;
    public final Map cache;
    public final wg.w0_2 callbacks;
    /**
     * Boolean holder; it is unboxed directly, so a null value throws. It is negated for the
     * continue button and combined with showControls for the signal status and the playback
     * prompt.
     */
    public final q0.b1_2 loadingState;
    public final q0.b1_2 playingState;
    public final q0.b1_2 errorState;
    /**
     * Boolean holder that decides whether the game selection dialog block runs; it also takes part
     * in the poll keys through CollectionUtils.stateSnapshot.
     */
    public final q0.b1_2 favoriteState;
    public final PlaybackController2 dialogHost;
    public final boolean showControls;
    public final LegacyArtRuntimePolicy listConfig;
    public final wg.d1_2[] rowLayouts;
    public final q0.b1_2 sectionTitle;
    public final q0.b1_2 sectionId;
    public final Context appContext;
    public final wg.a0_2 pageSource;
    public final TvViewModel paginator;
    public final Set visibleKeys;
    public final q0.b1_2 selectedItem;
    public final q0.b1_2 lastItem;
    public final q0.b1_2 pendingItem;
    public final Set excludedKeys;
    public final Set watchedKeys;
    public final q0.b1_2 sortOrder;
    public final String subtitleText;
    public final q0.u0_2 sortState;
    public final q0.u0_2 filterState;
    public final q0.u0_2 searchState;
    public final wg.d1_2[] gridLayouts;
    public final q0.b1_2 refreshState;
    public final boolean isCompact;
    public final StreamQuality playerOptions;
    public final boolean isTablet;
    public final long[] itemIds;
    public final EnrichedChannel focusTarget;
    public final Map extras;
    public final lg.g_2[] actions;
    public final q0.b1_2 headerText;
    public final q0.u0_2 headerState;
    public final q0.u0_2 footerState;
    public final q0.b1_2 pinState;
    public final q0.b1_2 muteState;
    public final q0.b1_2 scrollState;
    public final lg.d_2 onSelect;
    public final q0.b1_2 enabledState;
    public final Map labels;
    public final int columnCount;
    public final q0.b1_2 posterState;
    public final int rowIndex;
    public final int spanCount;
    public final lg.d_2 onBack;
    public final int pageSize;
    public final q0.b1_2 chipState;
    /**
     * Supplies the working and stable channel key sets, computed from the current episode and the
     * variant index.
     */
    public final StreamHealthStore sessionStore;
    public final boolean isRefreshing;
    public final ChannelHealthStore scope;
    public final q0.u0_2 detailState;
    public final FootballScheduleRepository repository;
    public final String genreName;
    /**
     * Holds a String; its value and index together are the inputs to the channel-number decision.
     */
    public final q0.b1_2 movieState;
    /**
     * Holds the current EnrichedChannel or null; null makes the working and stable key sets empty
     * and makes the loader start from initialChannels.
     */
    public final q0.b1_2 episodeState;
    public final q0.b1_2 seasonState;
    public final q0.b1_2 castState;
    public final q0.b1_2 trailerState;
    public final q0.b1_2 qualityState;
    public final PlaybackState menuState;
    public final g1.m_2 modifier;
    public final float alpha;
    public final boolean isVisible;
    public final CatchupWindowTracker theme;
    public final String overlayTitle;
    public final io.sentry.y6_2 logger;
    public final List history;
    public final wg.d1_2[] banners;
    public final vf.l_2[] shapes;
    public final q0.u0_2 progressState;
    public final boolean isLive;
    public final q0.r2_2 pagerState;
    public final Profile channelInfo;
    public final boolean isEditing;
    public final List pendingList;
    public final lg.f_2 contentLambda;
    public final boolean isSelectable;
    public final wg.a0_2 listState;
    public final q0.b1_2 badgeState;
    public final q0.z0_2 launcherA;
    public final q0.z0_2 launcherB;
    public final q0.b1_2 toastState;
    public final LinkedHashMap stateMap;
    public final q0.b1_2 hintState;
    public final q0.b1_2 timerState;
    public final q0.b1_2 linkState;
    public final q0.b1_2 tagState;
    public final q0.u0_2 actionState;
    public final q0.z0_2 focusRequester;
    public final q0.b1_2 dragState;
    public final q0.y0_2 animatedA;
    public final q0.z0_2 focusRequesterB;
    public final q0.y0_2 animatedB;
    public final g1.m_2 offsetState;
    public final q0.y0_2 animatedC;
    public final g1.m_2 offsetStateB;
    public final q0.b1_2 visibleState;
    public final q0.b1_2 enabledFlag;
    public final q0.b1_2 selectionState;
    public final q0.z0_2 focusRequesterC;
    public final q0.y0_2 animatedD;
    public final q0.b1_2 pressedState;
    /**
     * Holds a GameSelection or null; its target, or null, is passed to the dialog as the selection
     * target.
     */
    public final q0.b1_2 errorMessageState;
    public final q0.b1_2 retryState;
    public final q0.b1_2 cancelState;
    /**
     * Holds the ScreenMovieState that is handed first to GameSelectionDialog.
     */
    public final q0.b1_2 resultState;
    public final q0.b1_2 doneState;

    /**
     * Stores every argument by plain assignment, with no checks and no copies, so the arrays,
     * lists, sets and maps stay shared with the caller and later changes made by the caller show
     * up here.
     */
    public ScreenContentLambda(int index, List items, LiveCategoryTree navigator, boolean isFocused, String title, String profileId, LiveTvCache viewModel, q0.u0_2 userState, q0.b1_2 queryState, Map cache, wg.w0_2 callbacks, q0.b1_2 loadingState, q0.b1_2 playingState, q0.b1_2 errorState, q0.b1_2 favoriteState, PlaybackController2 dialogHost, boolean showControls, LegacyArtRuntimePolicy listConfig, wg.d1_2[] rowLayouts, q0.b1_2 sectionTitle, q0.b1_2 sectionId, Context appContext, wg.a0_2 pageSource, TvViewModel paginator, Set visibleKeys, q0.b1_2 selectedItem, q0.b1_2 lastItem, q0.b1_2 pendingItem, Set excludedKeys, Set watchedKeys, q0.b1_2 sortOrder, String subtitleText, q0.u0_2 sortState, q0.u0_2 filterState, q0.u0_2 searchState, wg.d1_2[] gridLayouts, q0.b1_2 refreshState, boolean isCompact, StreamQuality playerOptions, boolean isTablet, long[] itemIds, EnrichedChannel focusTarget, Map extras, lg.g_2[] actions, q0.b1_2 headerText, q0.u0_2 headerState, q0.u0_2 footerState, q0.b1_2 pinState, q0.b1_2 muteState, q0.b1_2 scrollState, lg.d_2 onSelect, q0.b1_2 enabledState, Map labels, int columnCount, q0.b1_2 posterState, int rowIndex, int spanCount, lg.d_2 onBack, int pageSize, q0.b1_2 chipState, StreamHealthStore sessionStore, boolean isRefreshing, ChannelHealthStore scope, q0.u0_2 detailState, FootballScheduleRepository repository, String genreName, q0.b1_2 movieState, q0.b1_2 episodeState, q0.b1_2 seasonState, q0.b1_2 castState, q0.b1_2 trailerState, q0.b1_2 qualityState, PlaybackState menuState, g1.m_2 modifier, float alpha, boolean isVisible, CatchupWindowTracker theme, String overlayTitle, io.sentry.y6_2 logger, List history, wg.d1_2[] banners, vf.l_2[] shapes, q0.u0_2 progressState, boolean isLive, q0.r2_2 pagerState, Profile channelInfo, boolean isEditing, List pendingList, lg.f_2 contentLambda, boolean isSelectable, wg.a0_2 listState, q0.b1_2 badgeState, q0.z0_2 launcherA, q0.z0_2 launcherB, q0.b1_2 toastState, LinkedHashMap stateMap, q0.b1_2 hintState, q0.b1_2 timerState, q0.b1_2 linkState, q0.b1_2 tagState, q0.u0_2 actionState, q0.z0_2 focusRequester, q0.b1_2 dragState, q0.y0_2 animatedA, q0.z0_2 focusRequesterB, q0.y0_2 animatedB, g1.m_2 offsetState, q0.y0_2 animatedC, g1.m_2 offsetStateB, q0.b1_2 visibleState, q0.b1_2 enabledFlag, q0.b1_2 selectionState, q0.z0_2 focusRequesterC, q0.y0_2 animatedD, q0.b1_2 pressedState, q0.b1_2 errorMessageState, q0.b1_2 retryState, q0.b1_2 cancelState, q0.b1_2 resultState, q0.b1_2 doneState) {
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
     * Builds the screen when the low two bits of flags differ from 2, or when composer.G() returns
     * false; otherwise it calls composer.T() instead. For example, flags 6 gives 6 & 3 = 2, so G()
     * decides, while flags 3 gives 3 and the body runs. Both paths return vf.b0_2.a.
     */
    @Override
    public final Object n(Object composerObject, Object flags) {
        // The first argument must be a q0.n_2; any other type throws ClassCastException before any
        // work is done.
        q0.n_2 composer = (q0.n_2) composerObject;
        // Skip only when no parameter changed and the composer allows skipping.
        if ((((Number) flags).intValue() & 3) != 2 || !composer.G()) {
            String movieValue = (String) this.movieState.getValue();
            composer.Z(-1148694788);
            int channelIndex = this.index;
            // Uses non-short-circuit | so both the string check and the int check run on every
            // pass. With ||, the second call would be skipped whenever the first returned true,
            // and the order of calls made on composer would change.
            boolean decisionChanged = composer.f(movieValue) | composer.d(channelIndex);
            Object rememberedDecision = composer.P();
            q0.p0_2 companion = q0.k_2.a;
            // The value from composer.P() is reused unless a check returned true or that value is
            // the companion object q0.k_2.a; in either case a fresh result is computed and passed
            // to composer.k0.
            if (decisionChanged || rememberedDecision == companion) {
                rememberedDecision = BrowseMenuKt.decideChannelNumber(channelIndex, (String) this.movieState.getValue());
                composer.k0(rememberedDecision);
            }
            LiveTvChannelNumberDecision decision = (LiveTvChannelNumberDecision) rememberedDecision;
            // Each composer.Z call with a constant in this method is closed by a later
            // composer.r(false) before the next block starts.
            composer.r(false);
            composer.Z(-1148688238);
            // The lookup is redone when the decision or the items list reports a change, so a new
            // list with the same numbers still triggers a rescan.
            boolean channelChanged = composer.f(decision) | composer.f(this.items);
            Object rememberedChannel = composer.P();
            if (channelChanged || rememberedChannel == companion) {
                // A null position means no channel number applies, so match stays null and
                // selectedChannel is null.
                Number number = decision.position;
                Object match = null;
                if (number != null) {
                    int channelNumber = number.intValue();
                    Iterator it = this.items.iterator();
                    // Linear scan that stops at the first equal number. For example, position 7
                    // over numbers 5, 7, 7 picks the first 7; with no match the result stays null.
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((EnrichedChannel) next).number == channelNumber) {
                            match = next;
                            break;
                        }
                    }
                }
                rememberedChannel = (EnrichedChannel) match;
                composer.k0(rememberedChannel);
            }
            EnrichedChannel selectedChannel = (EnrichedChannel) rememberedChannel;
            composer.r(false);
            // Serves as the starting value for the preload and as the fallback channel list when
            // no episode is set.
            List initialChannels = wf.w_2.p;
            EnrichedChannel episode = (EnrichedChannel) this.episodeState.getValue();
            String label = episode != null ? episode.source.getLabel() : null;
            String season = (String) this.seasonState.getValue();
            String query = (String) this.queryState.getValue();
            PlaylistConfig playlistConfig = ((ChannelSnapshot) this.userState.getValue()).playlistConfig;
            // Key array for the preload: the episode's source label (or null), the season and
            // query strings, navigator, isFocused, title, profileId and the playlist config. A
            // change in any of these values is handed to q0.o_2.W below.
            Object[] preloadKeys = {label, season, query, this.navigator, Boolean.valueOf(this.isFocused), this.title, this.profileId, playlistConfig};
            composer.Z(-1148667069);
            // The producer is rebuilt only on changes to isFocused, viewModel, the userState
            // holder, profileId, the queryState holder or title. episodeState and seasonState are
            // passed as holders rather than values, so they are not checked here; their current
            // values sit in preloadKeys instead.
            boolean preloadChanged = composer.g(this.isFocused) | composer.h(this.viewModel) | composer.f(this.userState) | composer.f(this.profileId) | composer.f(this.queryState) | composer.f(this.title);
            Object preloadProducer = composer.P();
            if (preloadChanged || preloadProducer == companion) {
                preloadProducer = new QuickZapPreload(this.isFocused, this.episodeState, this.viewModel, this.profileId, this.title, this.userState, this.seasonState, this.queryState, null);
                composer.k0(preloadProducer);
            }
            lg.f_2 preloadFunction = (lg.f_2) preloadProducer;
            composer.r(false);
            // preloadedChannels comes from q0.o_2.W with initialChannels, the key array and the
            // producer; its current value is then read into the loader keys.
            q0.u0_2 preloadedChannels = q0.o_2.W(initialChannels, preloadKeys, preloadFunction, composer);
            EnrichedChannel currentEpisode = (EnrichedChannel) this.episodeState.getValue();
            // The loader starts from wf.p_2.j applied to the current episode when one exists. A
            // missing episode, or a null result from that call, falls back to initialChannels.
            List channelList = currentEpisode != null ? wf.p_2.j(currentEpisode) : null;
            if (channelList == null) {
                channelList = initialChannels;
            }
            EnrichedChannel labelEpisode = (EnrichedChannel) this.episodeState.getValue();
            // Same keys as the preload plus the cache, the preloaded channel list and the
            // castState list, so a new preload result is part of the loader's keys.
            Object[] loaderKeys = {labelEpisode != null ? labelEpisode.source.getLabel() : null, this.cache, (List) preloadedChannels.getValue(), (List) this.castState.getValue(), (String) this.seasonState.getValue(), (String) this.queryState.getValue(), this.navigator, Boolean.valueOf(this.isFocused), this.title, this.profileId, ((ChannelSnapshot) this.userState.getValue()).playlistConfig};
            composer.Z(-1148619555);
            // The loader producer is rebuilt when the preloadedChannels holder, the navigator, the
            // cache, isFocused, the callbacks or the queryState holder report a change; episode,
            // season and cast are passed as holders.
            boolean loaderChanged = composer.f(this.queryState) | composer.h(this.navigator) | composer.f(this.cache) | composer.g(this.isFocused) | composer.f(preloadedChannels) | composer.h(this.callbacks);
            Object loaderProducer = composer.P();
            if (loaderChanged || loaderProducer == companion) {
                loaderProducer = new ChannelListLoader4(this.navigator, this.cache, this.isFocused, this.callbacks, this.episodeState, this.seasonState, this.queryState, this.castState, preloadedChannels, null);
                composer.k0(loaderProducer);
            }
            lg.f_2 loaderFunction = (lg.f_2) loaderProducer;
            composer.r(false);
            q0.u0_2 loadedChannels = q0.o_2.W(channelList, loaderKeys, loaderFunction, composer);
            wf.x_2 emptyMap = wf.x_2.p;
            // A new empty index is built on every pass from the same map for both arguments; it is
            // only the initial value given to q0.o_2.U.
            LiveTvPlaybackVariantIndex emptyIndex = new LiveTvPlaybackVariantIndex(emptyMap, emptyMap);
            List loadedValue = (List) loadedChannels.getValue();
            composer.Z(-1148545446);
            boolean indexChanged = composer.f(loadedChannels) | composer.h(this.callbacks);
            Object indexProducer = composer.P();
            if (indexChanged || indexProducer == companion) {
                indexProducer = new ListStateUpdater(this.callbacks, loadedChannels, null);
                composer.k0(indexProducer);
            }
            lg.f_2 indexFunction = (lg.f_2) indexProducer;
            composer.r(false);
            // The variant index is produced from the empty start value, keyed on the loaded
            // channel list's current value, by a ListStateUpdater that holds callbacks and the
            // loadedChannels holder.
            q0.r2_2 variantIndex = q0.o_2.U(emptyIndex, loadedValue, indexFunction, composer);
            String workingHeader = (String) this.headerText.getValue();
            EnrichedChannel workingEpisode = (EnrichedChannel) this.episodeState.getValue();
            String workingLabel = workingEpisode != null ? workingEpisode.source.getLabel() : null;
            LiveTvPlaybackVariantIndex workingIndex = (LiveTvPlaybackVariantIndex) variantIndex.getValue();
            composer.Z(-1148534604);
            // The episode enters this check only through its label string, next to the header text
            // and the current variant index.
            boolean workingChanged = composer.f(workingHeader) | composer.f(workingLabel) | composer.f(workingIndex);
            Object rememberedWorking = composer.P();
            // One shared empty set is used as the result for both the working and the stable keys
            // whenever no episode is set.
            Set emptySet = wf.y_2.p;
            if (workingChanged || rememberedWorking == companion) {
                EnrichedChannel channel = (EnrichedChannel) this.episodeState.getValue();
                // With an episode present, the key is built from the header text and the channel
                // by CollectionUtils.buildChannelKey, then sessionStore returns the working keys
                // for that key, channel and current variant index.
                rememberedWorking = channel == null ? emptySet : this.sessionStore.collectWorkingChannelKeys(CollectionUtils.buildChannelKey((String) this.headerText.getValue(), channel), channel, (LiveTvPlaybackVariantIndex) variantIndex.getValue());
                composer.k0(rememberedWorking);
            }
            Set workingKeys = (Set) rememberedWorking;
            composer.r(false);
            String stableHeader = (String) this.headerText.getValue();
            EnrichedChannel stableEpisode = (EnrichedChannel) this.episodeState.getValue();
            String stableLabel = stableEpisode != null ? stableEpisode.source.getLabel() : null;
            LiveTvPlaybackVariantIndex stableIndex = (LiveTvPlaybackVariantIndex) variantIndex.getValue();
            composer.Z(-1148518955);
            // Same inputs as the working-key check, so the working and stable sets are recomputed
            // under the same conditions.
            boolean stableChanged = composer.f(stableHeader) | composer.f(stableLabel) | composer.f(stableIndex);
            Object rememberedStable = composer.P();
            if (stableChanged || rememberedStable == companion) {
                EnrichedChannel channel = (EnrichedChannel) this.episodeState.getValue();
                // Mirrors the working-key step but asks sessionStore for the stable keys; both
                // sets are later passed into LiveChannelContent.
                rememberedStable = channel == null ? emptySet : this.sessionStore.collectStableChannelKeys(CollectionUtils.buildChannelKey((String) this.headerText.getValue(), channel), channel, (LiveTvPlaybackVariantIndex) variantIndex.getValue());
                composer.k0(rememberedStable);
            }
            Set stableKeys = (Set) rememberedStable;
            composer.r(false);
            // Unboxes the loading, playing, trailer and error flags, so a null in any of them
            // throws here. The key array also holds a snapshot of favoriteState and the current
            // EpgProgram from qualityState.
            Object[] pollKeys = {Boolean.valueOf(((Boolean) this.loadingState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.playingState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.trailerState.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.errorState.getValue()).booleanValue()), CollectionUtils.stateSnapshot(this.favoriteState), (EpgProgram) this.qualityState.getValue()};
            composer.Z(-1148496087);
            // The poll coroutine is rebuilt only when the loading, playing, error or favorite
            // holders report a change. trailerState, menuState and modifier are passed in without
            // being checked.
            boolean pollChanged = composer.f(this.loadingState) | composer.f(this.playingState) | composer.f(this.errorState) | composer.f(this.favoriteState);
            Object pollEffect = composer.P();
            if (pollChanged || pollEffect == companion) {
                pollEffect = new PlaybackPollCoroutine(this.menuState, this.loadingState, this.playingState, this.trailerState, this.errorState, this.favoriteState, this.modifier, null);
                composer.k0(pollEffect);
            }
            lg.f_2 pollFunction = (lg.f_2) pollEffect;
            composer.r(false);
            // Hands the poll keys and the remembered coroutine to q0.o_2.j.
            q0.o_2.j(pollKeys, pollFunction, composer);
            // The overlay counts as shown when either the trailer flag or the error flag is true.
            boolean overlayShown = ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue();
            boolean notLoading = !((Boolean) this.loadingState.getValue()).booleanValue();
            // A new LiveChannelContent is built on each pass with the decision, the selected
            // channel (possibly null), the stable and working key sets and the loadedChannels
            // holder, then wrapped by y0.i_2.b.
            y0.d_2 channelContent = y0.i_2.b(composer, -1206398660, new LiveChannelContent(decision, selectedChannel, this.alpha, this.isVisible, this.focusTarget, this.theme, this.profileId, this.userState, this.overlayTitle, this.refreshState, this.scrollState, this.loadingState, this.dialogHost, this.logger, this.sortOrder, this.lastItem, this.enabledState, this.pinState, this.muteState, this.extras, this.items, this.history, this.queryState, this.selectedItem, this.cache, this.banners, this.shapes, this.progressState, this.onSelect, this.pendingItem, this.posterState, this.playingState, this.isLive, this.pagerState, this.channelInfo, this.isEditing, this.pendingList, this.contentLambda, this.isFocused, this.errorState, this.isSelectable, this.listState, this.chipState, this.itemIds, this.labels, this.rowIndex, this.spanCount, this.onBack, this.pageSize, this.navigator, this.excludedKeys, this.watchedKeys, this.subtitleText, this.actions, this.columnCount, this.sortState, this.filterState, this.searchState, this.headerText, this.headerState, this.title, this.footerState, this.rowLayouts, this.favoriteState, this.visibleKeys, this.appContext, this.gridLayouts, this.pageSource, this.paginator, this.viewModel, this.isCompact, this.playerOptions, this.isTablet, this.sessionStore, this.isRefreshing, this.scope, this.detailState, stableKeys, workingKeys, loadedChannels, this.movieState, this.episodeState, this.badgeState, this.launcherA, this.launcherB, this.toastState, this.stateMap, this.hintState, this.timerState, this.linkState, this.tagState, this.actionState, this.trailerState, this.focusRequester, this.dragState, this.animatedA, this.focusRequesterB, this.animatedB, this.offsetState, this.animatedC, this.offsetStateB, this.visibleState, this.enabledFlag, this.selectionState, this.qualityState, this.focusRequesterC, this.animatedD, this.pressedState, this.errorMessageState, this.retryState, this.cancelState, this.seasonState, this.castState));
            // The continue button gets showControls, the overlay flag and the negated loading
            // flag. With showControls true, loading false, trailer false and error true, it
            // receives true, true, true.
            BrowseMenuKt.showContinueButton(this.dialogHost, this.showControls, overlayShown, notLoading, channelContent, composer, 24584);
            // This block is opened and closed whether or not the dialog is shown, so the calls
            // made on composer stay balanced when favoriteState flips.
            composer.Z(-1148244845);
            if (((Boolean) this.favoriteState.getValue()).booleanValue()) {
                ScreenMovieState screenMovieState = (ScreenMovieState) this.resultState.getValue();
                String sectionTitleValue = (String) this.sectionTitle.getValue();
                boolean policyEnabled = this.listConfig.enabled;
                GameSelection gameSelection = (GameSelection) this.errorMessageState.getValue();
                // A missing GameSelection gives a null target instead of throwing.
                String selectionTarget = gameSelection != null ? gameSelection.target : null;
                composer.Z(-1148227931);
                // The setter is rebuilt on changes to rowLayouts, sectionTitle, sectionId,
                // favoriteState or loadingState. errorMessageState and dragState are passed in but
                // not checked.
                boolean setterChanged = composer.h(this.rowLayouts) | composer.f(this.sectionTitle) | composer.f(this.sectionId) | composer.f(this.favoriteState) | composer.f(this.loadingState);
                Object rememberedSetter = composer.P();
                if (setterChanged || rememberedSetter == companion) {
                    rememberedSetter = new ValueSetter(this.rowLayouts, this.errorMessageState, this.sectionTitle, this.sectionId, this.favoriteState, this.loadingState, this.dragState);
                    composer.k0(rememberedSetter);
                }
                lg.a_2 valueSetter = (lg.a_2) rememberedSetter;
                composer.r(false);
                composer.Z(-1148194720);
                boolean rowBaseChanged = composer.h(this.appContext) | composer.h(this.rowLayouts) | composer.h(this.pageSource);
                // The check is split over three boolean expressions; because | never
                // short-circuits, every listed input is checked on each pass. Int fields go
                // through d, boolean fields through g and the other objects through f or h.
                boolean rowStateChanged = rowBaseChanged | composer.h(this.paginator) | composer.h(this.viewModel) | composer.f(this.userState) | composer.f(this.visibleKeys) | composer.h(this.callbacks) | composer.f(this.queryState) | composer.h(this.navigator) | composer.f(this.selectedItem)
                        | composer.f(this.lastItem) | composer.f(this.pendingItem) | composer.f(this.excludedKeys) | composer.f(this.watchedKeys) | composer.f(this.cache) | composer.f(this.profileId) | composer.h(this.dialogHost) | composer.f(this.sortOrder)
                        | composer.g(this.isFocused) | composer.f(this.subtitleText) | composer.f(this.sortState) | composer.f(this.filterState) | composer.f(this.searchState) | composer.h(this.gridLayouts) | composer.f(this.errorState) | composer.f(this.playingState)
                        | composer.f(this.favoriteState) | composer.f(this.loadingState) | composer.f(this.refreshState);
                boolean rowChanged = composer.f(this.title) | rowStateChanged | composer.g(this.isCompact) | composer.f(this.playerOptions) | composer.g(this.isTablet) | composer.h(this.itemIds) | composer.f(this.focusTarget) | composer.f(this.extras)
                        | composer.h(this.actions) | composer.f(this.headerText) | composer.f(this.headerState) | composer.f(this.footerState) | composer.f(this.pinState) | composer.f(this.muteState)
                        | composer.f(this.scrollState) | composer.f(this.onSelect) | composer.f(this.enabledState) | composer.f(this.labels) | composer.d(this.columnCount) | composer.f(this.posterState)
                        | composer.d(this.rowIndex) | composer.d(this.spanCount) | composer.f(this.onBack) | composer.f(this.items) | composer.d(this.pageSize) | composer.f(this.chipState) | composer.h(this.sessionStore)
                        | composer.g(this.isRefreshing) | composer.h(this.scope) | composer.f(this.detailState);
                Object rowContent = composer.P();
                if (rowChanged || rowContent == companion) {
                    // The row content takes many more holders than the check covers, such as
                    // errorMessageState, doneState, stateMap and timerState. Changes to those
                    // alone reuse the existing instance.
                    rowContent = new ItemRowContent(this.appContext, this.rowLayouts, this.pageSource, this.errorMessageState, this.doneState, this.paginator, this.visibleKeys, this.callbacks, this.viewModel, this.userState, this.focusTarget, this.extras, this.cache, this.stateMap, this.timerState, this.itemIds, this.focusRequesterB, this.seasonState, this.refreshState, this.queryState, this.actions, this.title, this.sortState, this.filterState, this.searchState, this.launcherA, this.headerText, this.headerState, this.footerState, this.sortOrder, this.selectedItem, this.pinState, this.muteState, this.toastState, this.scrollState, this.pressedState, this.favoriteState, this.loadingState, this.dragState, this.onSelect, this.lastItem, this.labels, this.columnCount, this.enabledState, this.hintState, this.pendingItem, this.posterState, this.qualityState, this.focusRequesterC, this.animatedD, this.playingState, this.trailerState, this.actionState, this.rowIndex, this.spanCount, this.onBack, this.items, this.pageSize, this.chipState, this.animatedB, this.offsetState, this.navigator, this.isFocused, this.profileId, this.dialogHost, this.excludedKeys, this.watchedKeys, this.badgeState, this.retryState, this.gridLayouts, this.errorState, this.episodeState, this.selectionState, this.cancelState, this.subtitleText, this.visibleState, this.enabledFlag, this.isCompact, this.playerOptions, this.isTablet, this.sessionStore, this.isRefreshing, this.scope, this.detailState, this.castState);
                    composer.k0(rowContent);
                }
                lg.d_2 rowAction = (lg.d_2) rowContent;
                composer.r(false);
                composer.Z(-1148212949);
                // The stream resolver depends only on repository, profileId and paginator, so
                // changes to the other state reuse it.
                boolean resolveChanged = composer.h(this.repository) | composer.f(this.profileId) | composer.h(this.paginator);
                Object rememberedResolver = composer.P();
                if (resolveChanged || rememberedResolver == companion) {
                    rememberedResolver = new ResolveStreamCoroutine2(this.repository, this.profileId, this.paginator, null);
                    composer.k0(rememberedResolver);
                }
                lg.g_2 resolveAction = (lg.g_2) rememberedResolver;
                composer.r(false);
                // The dialog gets the movie state, the policy flag, the section title, the
                // selection target, the setter, the row action and the resolver, with null as the
                // seventh argument.
                MatchUiKt.GameSelectionDialog(screenMovieState, policyEnabled, sectionTitleValue, selectionTarget, valueSetter, rowAction, null, resolveAction, composer, 0);
            }
            // Closes the block opened before the favoriteState test on both branches.
            composer.r(false);
            ContentSelection contentSelection = (ContentSelection) this.selectionState.getValue();
            String visibleValue = (String) this.visibleState.getValue();
            // The enabled action is read straight from the enabledFlag holder and may change on
            // any pass.
            lg.a_2 enabledAction = (lg.a_2) this.enabledFlag.getValue();
            composer.Z(-1147891445);
            Object selectionWriter = composer.P();
            // No change check is made: the StateWriter for selectionState, tagged 15, is created
            // once when the value from composer.P() is the companion object, and reused after
            // that.
            if (selectionWriter == companion) {
                selectionWriter = new StateWriter(this.selectionState, 15);
                composer.k0(selectionWriter);
            }
            lg.d_2 onSelectionChange = (lg.d_2) selectionWriter;
            // The writer for visibleState is fetched through RepositoryHelpers.configureAndGet
            // with its own constant and then created once in the same way as the selection writer.
            Object visibleWriter = RepositoryHelpers.configureAndGet(-1147889684, composer, false);
            if (visibleWriter == companion) {
                visibleWriter = new StateWriter(this.visibleState, 16);
                composer.k0(visibleWriter);
            }
            lg.d_2 onVisibleChange = (lg.d_2) visibleWriter;
            // Same pattern for enabledFlag with tag 17; the three writers are handed to
            // renderContent as its change callbacks.
            Object enabledWriter = RepositoryHelpers.configureAndGet(-1147887631, composer, false);
            if (enabledWriter == companion) {
                enabledWriter = new StateWriter(this.enabledFlag, 17);
                composer.k0(enabledWriter);
            }
            lg.d_2 onEnabledChange = (lg.d_2) enabledWriter;
            composer.r(false);
            // Passes the current selection, the visible string, subtitleText, genreName and
            // enabledAction together with the three writers.
            CollectionUtils.renderContent(this.appContext, this.pageSource, this.profileId, contentSelection, visibleValue, this.subtitleText, this.genreName, enabledAction, onSelectionChange, onVisibleChange, onEnabledChange, composer, 905969664);
            // Unlike the continue button, the signal status is visible only when showControls and
            // loading are both true. For example, showControls true, loading true and trailer and
            // error false give true, false here, while the continue button got true, false, false.
            BrowseMenuKt.showSignalStatus(this.dialogHost, this.showControls && ((Boolean) this.loadingState.getValue()).booleanValue(), ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue(), composer, 8);
            // Computed with the same formula as the signal status arguments, so the playback
            // prompt and the signal status see the same visibility and overlay values.
            boolean promptVisible = this.showControls && ((Boolean) this.loadingState.getValue()).booleanValue();
            boolean promptOverlay = ((Boolean) this.trailerState.getValue()).booleanValue() || ((Boolean) this.errorState.getValue()).booleanValue();
            // The prompt content is a new FeedbackScreen each pass, wrapped by y0.i_2.b, holding
            // listConfig, dialogHost and the shared state holders.
            BrowseMenuKt.showPlaybackPrompt(this.dialogHost, promptVisible, promptOverlay, y0.i_2.b(composer, -1125878440, new FeedbackScreen(this.listConfig, this.dialogHost, this.loadingState, this.logger, this.sortOrder, this.lastItem, this.enabledState, this.pinState, this.refreshState, this.muteState, this.extras, this.items, this.history, this.queryState, this.selectedItem, this.cache, this.banners, this.shapes, this.progressState, this.onSelect, this.pendingItem, this.posterState, this.playingState, this.stateMap, this.hintState, this.toastState, this.timerState, this.linkState, this.tagState, this.actionState, this.trailerState, this.focusRequester, this.dragState, this.badgeState, this.focusTarget, this.theme, this.profileId, this.userState, this.overlayTitle, this.scrollState, this.launcherA, this.launcherB)), composer, 3080);
        } else {
            // Taken when the low two bits equal 2 and composer.G() returns true; nothing is
            // computed or emitted on this path.
            composer.T();
        }
        // Both branches return the same vf.b0_2.a object.
        return vf.b0_2.a;
    }
}
