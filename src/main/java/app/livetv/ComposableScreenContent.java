/*
 * Acts as the body of a two-argument function that takes a composer and a changed-flags value, and
 * either calls composer.T() or settles on an IptvPlayerState1 block. On the other path it reads
 * the current values of several state holders into a key array. It then runs the captured fields
 * through a fixed chain of composer comparisons, and builds a new IptvPlayerState1 from the
 * captures only when a comparison reports a change or the stored value equals q0.k_2.a. The chosen
 * block and the key array are then passed together to q0.o_2.j. Every field is final and set once
 * by the constructor; the block gets the holders themselves, while the key array gets their values
 * as read on this call.
 */
package app.livetv;

import app.core.WeakDeviceProfile;
import app.sync.ChannelSnapshot;
import com.zenvaria.tv.data.repository.ChannelStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComposableScreenContent implements lg.f_2 {
    public final String screenKey;
    public final String selectedGroupId;
    /**
     * Read as a ChannelList, and only the size of its all list enters the key array, so a change
     * that keeps the count the same leaves that key unchanged.
     */
    public final q0.u0_2 channelListState;
    public final boolean showFavoritesOnly;
    public final CategoryTree categoryTree;
    public final boolean showNumbers;
    public final boolean showLogos;
    /**
     * Read as a ChannelSnapshot three times per call, for its channelStore, loading and refreshing
     * values, and all three become keys.
     */
    public final q0.u0_2 snapshotState;
    public final q0.u0_2 playingState;
    public final List groups;
    public final Map channelsByGroup;
    public final EnrichedChannel focusedChannel;
    public final q0.b1_2 selectedIdState;
    public final String searchQuery;
    public final Map programsByChannel;
    public final Set favoriteIds;
    public final Set hiddenIds;
    public final Map healthByChannel;
    public final StreamHealthStore streamHealthStore;
    public final boolean autoPlay;
    public final q0.u0_2 healthState;
    public final ChannelHealthStore channelHealthStore;
    public final q0.u0_2 catchupState;
    public final EnrichedChannel playingChannel;
    public final LiveTvHealthRecord healthRecord;
    public final WeakDeviceProfile deviceProfile;
    public final boolean weakDevice;
    public final PlaybackController playbackController;
    public final LiveTvCache liveTvCache;
    public final boolean cacheEnabled;
    public final q0.u0_2 cacheState;
    public final q0.b1_2 overlayVisibleState;
    public final q0.b1_2 guideVisibleState;
    public final q0.b1_2 groupIdState;
    public final q0.b1_2 menuVisibleState;
    public final q0.b1_2 infoVisibleState;
    public final q0.b1_2 zapDigitsState;
    public final q0.b1_2 lastZapState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 retryCountState;
    public final q0.b1_2 previewState;
    /**
     * initialIndex and pageSize are the only int captures, and they are compared through
     * composer.d rather than composer.f.
     */
    public final int initialIndex;
    public final lg.d_2 onChannelSelected;
    public final lg.d_2 onGroupSelected;
    public final lg.d_2 onBack;
    public final int pageSize;
    public final q0.u0_2 startupLookupState;
    public final q0.b1_2 messageState;
    public final q0.b1_2 focusRequestState;
    /**
     * Passed to the block as is but not part of the comparison chain, so replacing this map alone
     * does not cause a new block.
     */
    public final LinkedHashMap focusRequesters;
    public final CatchupCache catchupCache;
    public final q0.b1_2 seekState;
    public final q0.b1_2 positionState;
    public final q0.b1_2 durationState;
    public final q0.b1_2 bufferingState;
    public final q0.b1_2 fullscreenState;
    public final PlaybackState playbackState;

    /**
     * Stores each argument unchanged with no null or range checks; parameters are in field
     * declaration order.
     */
    public ComposableScreenContent(String screenKey, String selectedGroupId, q0.u0_2 channelListState,
            boolean showFavoritesOnly, CategoryTree categoryTree, boolean showNumbers, boolean showLogos,
            q0.u0_2 snapshotState, q0.u0_2 playingState, List groups, Map channelsByGroup,
            EnrichedChannel focusedChannel, q0.b1_2 selectedIdState, String searchQuery, Map programsByChannel,
            Set favoriteIds, Set hiddenIds, Map healthByChannel, StreamHealthStore streamHealthStore,
            boolean autoPlay, q0.u0_2 healthState, ChannelHealthStore channelHealthStore, q0.u0_2 catchupState,
            EnrichedChannel playingChannel, LiveTvHealthRecord healthRecord, WeakDeviceProfile deviceProfile,
            boolean weakDevice, PlaybackController playbackController, LiveTvCache liveTvCache,
            boolean cacheEnabled, q0.u0_2 cacheState, q0.b1_2 overlayVisibleState, q0.b1_2 guideVisibleState,
            q0.b1_2 groupIdState, q0.b1_2 menuVisibleState, q0.b1_2 infoVisibleState, q0.b1_2 zapDigitsState,
            q0.b1_2 lastZapState, q0.b1_2 errorState, q0.b1_2 loadingState, q0.b1_2 retryCountState,
            q0.b1_2 previewState, int initialIndex, lg.d_2 onChannelSelected, lg.d_2 onGroupSelected,
            lg.d_2 onBack, int pageSize, q0.u0_2 startupLookupState, q0.b1_2 messageState,
            q0.b1_2 focusRequestState, LinkedHashMap focusRequesters, CatchupCache catchupCache,
            q0.b1_2 seekState, q0.b1_2 positionState, q0.b1_2 durationState, q0.b1_2 bufferingState,
            q0.b1_2 fullscreenState, PlaybackState playbackState) {
        this.screenKey = screenKey;
        this.selectedGroupId = selectedGroupId;
        this.channelListState = channelListState;
        this.showFavoritesOnly = showFavoritesOnly;
        this.categoryTree = categoryTree;
        this.showNumbers = showNumbers;
        this.showLogos = showLogos;
        this.snapshotState = snapshotState;
        this.playingState = playingState;
        this.groups = groups;
        this.channelsByGroup = channelsByGroup;
        this.focusedChannel = focusedChannel;
        this.selectedIdState = selectedIdState;
        this.searchQuery = searchQuery;
        this.programsByChannel = programsByChannel;
        this.favoriteIds = favoriteIds;
        this.hiddenIds = hiddenIds;
        this.healthByChannel = healthByChannel;
        this.streamHealthStore = streamHealthStore;
        this.autoPlay = autoPlay;
        this.healthState = healthState;
        this.channelHealthStore = channelHealthStore;
        this.catchupState = catchupState;
        this.playingChannel = playingChannel;
        this.healthRecord = healthRecord;
        this.deviceProfile = deviceProfile;
        this.weakDevice = weakDevice;
        this.playbackController = playbackController;
        this.liveTvCache = liveTvCache;
        this.cacheEnabled = cacheEnabled;
        this.cacheState = cacheState;
        this.overlayVisibleState = overlayVisibleState;
        this.guideVisibleState = guideVisibleState;
        this.groupIdState = groupIdState;
        this.menuVisibleState = menuVisibleState;
        this.infoVisibleState = infoVisibleState;
        this.zapDigitsState = zapDigitsState;
        this.lastZapState = lastZapState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.retryCountState = retryCountState;
        this.previewState = previewState;
        this.initialIndex = initialIndex;
        this.onChannelSelected = onChannelSelected;
        this.onGroupSelected = onGroupSelected;
        this.onBack = onBack;
        this.pageSize = pageSize;
        this.startupLookupState = startupLookupState;
        this.messageState = messageState;
        this.focusRequestState = focusRequestState;
        this.focusRequesters = focusRequesters;
        this.catchupCache = catchupCache;
        this.seekState = seekState;
        this.positionState = positionState;
        this.durationState = durationState;
        this.bufferingState = bufferingState;
        this.fullscreenState = fullscreenState;
        this.playbackState = playbackState;
    }

    @Override
    public final Object n(Object composerObject, Object changedObject) {
        // Local copies of two fields that appear both in the key array and in the comparisons.
        String selectedGroupId = this.selectedGroupId;
        CategoryTree categoryTree = this.categoryTree;
        q0.n_2 composer = (q0.n_2) composerObject;
        // Only the low two bits of the changed value are tested: when they equal 2 and
        // composer.G() returns true, the body is just composer.T(), so no state is read and no
        // block is built. For example, a changed value of 6 has low bits 2 and can take this path,
        // while 7 has low bits 3 and never does.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // These reads happen on every call that does not take the T() path, whether or not the
            // block is later rebuilt.
            StartupChannelLookup startupLookup = (StartupChannelLookup) startupLookupState.getValue();
            String groupId = (String) groupIdState.getValue();
            ChannelStore channelStore = ((ChannelSnapshot) snapshotState.getValue()).channelStore;
            Integer channelCount = ((ChannelList) channelListState.getValue()).all.size();
            String selectedId = (String) selectedIdState.getValue();
            Boolean loading = ((ChannelSnapshot) snapshotState.getValue()).loading;
            Boolean refreshing = ((ChannelSnapshot) snapshotState.getValue()).refreshing;
            Boolean favoritesOnly = showFavoritesOnly;
            Boolean playing = (Boolean) playingState.getValue();
            String message = (String) messageState.getValue();
            Boolean numbers = showNumbers;
            Boolean logos = showLogos;
            // The literal fixes the key order and mixes plain fields such as screenKey, which is
            // not in the comparison chain, with values read just above, so a new message or
            // selected id changes the keys even when the block is reused.
            Object[] keys = {screenKey, startupLookup, groupId, selectedGroupId, channelStore, channelCount, selectedId, loading, refreshing, favoritesOnly, playing, message, categoryTree, numbers, logos};
            // Z is called with a fixed constant before the comparisons and r(false) only after the
            // block is settled, so the chain, P and k0 all run between these two calls.
            composer.Z(827379546);
            // The comparison order below must stay fixed, as each call reads the next remembered slot
            boolean snapshotChanged = composer.f(snapshotState);
            // The results are joined with the non-short-circuit | so every comparison call runs
            // even after an earlier one has reported a change, which || would not do. Booleans go
            // through g, the two ints through d, the stores and the cache through h, and the rest
            // through f.
            boolean changed = composer.g(showFavoritesOnly) | snapshotChanged | composer.f(playingState);
            changed = changed | composer.f(groups) | composer.f(selectedGroupId) | composer.g(showNumbers) | composer.g(showLogos) | composer.h(categoryTree);
            changed = changed | composer.f(channelsByGroup) | composer.f(focusedChannel) | composer.f(selectedIdState) | composer.f(searchQuery);
            changed = changed | composer.f(programsByChannel) | composer.f(channelListState) | composer.f(favoriteIds);
            changed = changed | composer.f(hiddenIds) | composer.f(healthByChannel) | composer.h(streamHealthStore) | composer.g(autoPlay) | composer.f(healthState) | composer.h(channelHealthStore);
            changed = changed | composer.f(catchupState) | composer.f(playingChannel) | composer.f(healthRecord);
            changed = changed | composer.f(deviceProfile) | composer.g(weakDevice) | composer.f(playbackController);
            changed = changed | composer.h(liveTvCache) | composer.g(cacheEnabled) | composer.f(cacheState);
            changed = changed | composer.f(overlayVisibleState);
            changed = changed | composer.f(guideVisibleState) | composer.f(groupIdState);
            changed = changed | composer.f(menuVisibleState);
            // Fields handed to IptvPlayerState1 but absent from this chain, such as seekState,
            // positionState, durationState, bufferingState, fullscreenState, focusRequestState,
            // messageState, catchupCache and playbackState, cannot by themselves cause a new
            // block.
            changed = changed | composer.f(infoVisibleState) | composer.f(zapDigitsState) | composer.f(lastZapState) | composer.f(errorState) | composer.f(loadingState) | composer.f(retryCountState)
                    | composer.f(previewState) | composer.d(initialIndex) | composer.f(onChannelSelected) | composer.f(onGroupSelected) | composer.f(onBack) | composer.d(pageSize)
                    | composer.f(startupLookupState);
            // P supplies the stored value, which is kept unless a comparison reported a change or
            // it is q0.k_2.a, in which case a new block replaces it.
            Object effect = composer.P();
            if (changed || effect == q0.k_2.a) {
                // The block receives the state holders rather than their values, so it sees
                // whatever they hold when it runs. Its argument order differs from the field order
                // and ends with a null, so every position has to match IptvPlayerState1's
                // constructor.
                effect = new IptvPlayerState1(showFavoritesOnly, groups, selectedGroupId, showNumbers, showLogos, categoryTree, channelsByGroup, focusedChannel, focusRequestState, channelListState,
                        programsByChannel, healthByChannel, focusRequesters, onChannelSelected, onGroupSelected, snapshotState, messageState, playingState, searchQuery, selectedIdState,
                        streamHealthStore, favoriteIds, hiddenIds, autoPlay, playingChannel, healthRecord, catchupCache, deviceProfile, weakDevice, playbackController,
                        healthState, channelHealthStore, catchupState, liveTvCache, cacheEnabled, cacheState, overlayVisibleState, guideVisibleState, groupIdState,
                        menuVisibleState, infoVisibleState, zapDigitsState, lastZapState, errorState, loadingState, seekState, retryCountState, positionState, durationState,
                        initialIndex, previewState, bufferingState, fullscreenState, onBack, pageSize, startupLookupState, playbackState, null);
                // Only a newly built block is passed to k0; a reused one is not stored again.
                composer.k0(effect);
            }
            lg.f_2 block = (lg.f_2) effect;
            composer.r(false);
            // The keys reflect values read on this call, while the block may be one built on an
            // earlier call.
            q0.o_2.j(keys, block, composer);
        }
        // Both the T() path and the full path return vf.b0_2.a.
        return vf.b0_2.a;
    }
}
