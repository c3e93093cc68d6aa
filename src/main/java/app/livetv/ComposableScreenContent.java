package app.livetv;

import app.core.WeakDeviceProfile;
import app.sync.ChannelSnapshot;
import com.zenvaria.tv.data.repository.ChannelStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every value the live TV screen body needs. The androidx.compose.runtime.MutableState and androidx.compose.runtime.MutableState holders are stored
 * themselves, not their values, so invoke reads current values on each call.
 */
public final class ComposableScreenContent implements kotlin.jvm.functions.Function2 {
    public final String screenKey;
    public final String selectedGroupId;
    public final androidx.compose.runtime.MutableState channelListState;
    public final boolean showFavoritesOnly;
    public final CategoryTree categoryTree;
    public final boolean showNumbers;
    public final boolean showLogos;
    public final androidx.compose.runtime.MutableState snapshotState;
    public final androidx.compose.runtime.MutableState playingState;
    public final List groups;
    public final Map channelsByGroup;
    public final EnrichedChannel focusedChannel;
    public final androidx.compose.runtime.MutableState selectedIdState;
    public final String searchQuery;
    public final Map programsByChannel;
    public final Set favoriteIds;
    public final Set hiddenIds;
    public final Map healthByChannel;
    public final StreamHealthStore streamHealthStore;
    public final boolean autoPlay;
    public final androidx.compose.runtime.MutableState healthState;
    public final ChannelHealthStore channelHealthStore;
    public final androidx.compose.runtime.MutableState catchupState;
    public final EnrichedChannel playingChannel;
    public final LiveTvHealthRecord healthRecord;
    public final WeakDeviceProfile deviceProfile;
    public final boolean weakDevice;
    public final PlaybackController playbackController;
    public final LiveTvCache liveTvCache;
    public final boolean cacheEnabled;
    public final androidx.compose.runtime.MutableState cacheState;
    public final androidx.compose.runtime.MutableState overlayVisibleState;
    public final androidx.compose.runtime.MutableState guideVisibleState;
    public final androidx.compose.runtime.MutableState groupIdState;
    public final androidx.compose.runtime.MutableState menuVisibleState;
    public final androidx.compose.runtime.MutableState infoVisibleState;
    public final androidx.compose.runtime.MutableState zapDigitsState;
    public final androidx.compose.runtime.MutableState lastZapState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState retryCountState;
    public final androidx.compose.runtime.MutableState previewState;
    public final int initialIndex;
    public final kotlin.jvm.functions.Function1 onChannelSelected;
    public final kotlin.jvm.functions.Function1 onGroupSelected;
    public final kotlin.jvm.functions.Function1 onBack;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState startupLookupState;
    public final androidx.compose.runtime.MutableState messageState;
    public final androidx.compose.runtime.MutableState focusRequestState;
    public final LinkedHashMap focusRequesters;
    public final CatchupCache catchupCache;
    public final androidx.compose.runtime.MutableState seekState;
    public final androidx.compose.runtime.MutableState positionState;
    public final androidx.compose.runtime.MutableState durationState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final androidx.compose.runtime.MutableState fullscreenState;
    public final PlaybackState playbackState;

    public ComposableScreenContent(String screenKey, String selectedGroupId, androidx.compose.runtime.MutableState channelListState,
            boolean showFavoritesOnly, CategoryTree categoryTree, boolean showNumbers, boolean showLogos,
            androidx.compose.runtime.MutableState snapshotState, androidx.compose.runtime.MutableState playingState, List groups, Map channelsByGroup,
            EnrichedChannel focusedChannel, androidx.compose.runtime.MutableState selectedIdState, String searchQuery, Map programsByChannel,
            Set favoriteIds, Set hiddenIds, Map healthByChannel, StreamHealthStore streamHealthStore,
            boolean autoPlay, androidx.compose.runtime.MutableState healthState, ChannelHealthStore channelHealthStore, androidx.compose.runtime.MutableState catchupState,
            EnrichedChannel playingChannel, LiveTvHealthRecord healthRecord, WeakDeviceProfile deviceProfile,
            boolean weakDevice, PlaybackController playbackController, LiveTvCache liveTvCache,
            boolean cacheEnabled, androidx.compose.runtime.MutableState cacheState, androidx.compose.runtime.MutableState overlayVisibleState, androidx.compose.runtime.MutableState guideVisibleState,
            androidx.compose.runtime.MutableState groupIdState, androidx.compose.runtime.MutableState menuVisibleState, androidx.compose.runtime.MutableState infoVisibleState, androidx.compose.runtime.MutableState zapDigitsState,
            androidx.compose.runtime.MutableState lastZapState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState retryCountState,
            androidx.compose.runtime.MutableState previewState, int initialIndex, kotlin.jvm.functions.Function1 onChannelSelected, kotlin.jvm.functions.Function1 onGroupSelected,
            kotlin.jvm.functions.Function1 onBack, int pageSize, androidx.compose.runtime.MutableState startupLookupState, androidx.compose.runtime.MutableState messageState,
            androidx.compose.runtime.MutableState focusRequestState, LinkedHashMap focusRequesters, CatchupCache catchupCache,
            androidx.compose.runtime.MutableState seekState, androidx.compose.runtime.MutableState positionState, androidx.compose.runtime.MutableState durationState, androidx.compose.runtime.MutableState bufferingState,
            androidx.compose.runtime.MutableState fullscreenState, PlaybackState playbackState) {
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
    public final Object invoke(Object composerObject, Object changedObject) {
        String selectedGroupId = this.selectedGroupId;
        CategoryTree categoryTree = this.categoryTree;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Only a changed value whose low two bits are binary 10 reaches composer.getSkipping(). For example
        // 6 & 3 == 2 qualifies, while 7 & 3 == 3 and 4 & 3 == 0 always take the else branch.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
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
            // keys holds 15 plain values read from the holders now, unlike the comparisons below,
            // which mostly take the holders themselves. channelCount is the size of the full list,
            // boxed to fit in Object[]. Adding or removing a key changes what LaunchedEffect receives.
            Object[] keys = {screenKey, startupLookup, groupId, selectedGroupId, channelStore, channelCount, selectedId, loading, refreshing, favoritesOnly, playing, message, categoryTree, numbers, logos};
            // Paired with endReplaceGroup() further down. No early exit sits between them, so every pass
            // through this branch closes what it opens.
            composer.startReplaceGroup(827379546);
            // The comparison order below must stay fixed, as each call reads the next remembered slot
            boolean snapshotChanged = composer.changed(snapshotState);
            // Non-short-circuit | keeps every comparison running after one reports a change. With
            // ||, the rest would be skipped and the slots read by later calls would shift.
            boolean changed = composer.changed(showFavoritesOnly) | snapshotChanged | composer.changed(playingState);
            // Booleans go through changed(boolean), the ints initialIndex and pageSize through changed(int), and
            // categoryTree, the two stores and the cache through changedInstance; everything else goes through
            // changed(Object). Moving a value to another method changes how it is compared.
            changed = changed | composer.changed(groups) | composer.changed(selectedGroupId) | composer.changed(showNumbers) | composer.changed(showLogos) | composer.changedInstance(categoryTree);
            changed = changed | composer.changed(channelsByGroup) | composer.changed(focusedChannel) | composer.changed(selectedIdState) | composer.changed(searchQuery);
            changed = changed | composer.changed(programsByChannel) | composer.changed(channelListState) | composer.changed(favoriteIds);
            changed = changed | composer.changed(hiddenIds) | composer.changed(healthByChannel) | composer.changedInstance(streamHealthStore) | composer.changed(autoPlay) | composer.changed(healthState) | composer.changedInstance(channelHealthStore);
            changed = changed | composer.changed(catchupState) | composer.changed(playingChannel) | composer.changed(healthRecord);
            changed = changed | composer.changed(deviceProfile) | composer.changed(weakDevice) | composer.changed(playbackController);
            changed = changed | composer.changedInstance(liveTvCache) | composer.changed(cacheEnabled) | composer.changed(cacheState);
            changed = changed | composer.changed(overlayVisibleState);
            changed = changed | composer.changed(guideVisibleState) | composer.changed(groupIdState);
            changed = changed | composer.changed(menuVisibleState);
            changed = changed | composer.changed(infoVisibleState) | composer.changed(zapDigitsState) | composer.changed(lastZapState) | composer.changed(errorState) | composer.changed(loadingState) | composer.changed(retryCountState)
                    | composer.changed(previewState) | composer.changed(initialIndex) | composer.changed(onChannelSelected) | composer.changed(onGroupSelected) | composer.changed(onBack) | composer.changed(pageSize)
                    | composer.changed(startupLookupState);
            // The block is rebuilt only when a comparison reports a change or rememberedValue() yields androidx.compose.runtime.Composer.Companion.getEmpty().
            // Otherwise the instance stored by updateRememberedValue on an earlier pass is reused.
            Object effect = composer.rememberedValue();
            if (changed || effect == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // seekState, positionState, durationState, bufferingState, fullscreenState,
                // playbackState, messageState, focusRequestState, focusRequesters and catchupCache
                // are passed in but not compared above. A new value for any of them alone keeps
                // the remembered block.
                effect = new IptvPlayerState1(showFavoritesOnly, groups, selectedGroupId, showNumbers, showLogos, categoryTree, channelsByGroup, focusedChannel, focusRequestState, channelListState,
                        programsByChannel, healthByChannel, focusRequesters, onChannelSelected, onGroupSelected, snapshotState, messageState, playingState, searchQuery, selectedIdState,
                        streamHealthStore, favoriteIds, hiddenIds, autoPlay, playingChannel, healthRecord, catchupCache, deviceProfile, weakDevice, playbackController,
                        healthState, channelHealthStore, catchupState, liveTvCache, cacheEnabled, cacheState, overlayVisibleState, guideVisibleState, groupIdState,
                        menuVisibleState, infoVisibleState, zapDigitsState, lastZapState, errorState, loadingState, seekState, retryCountState, positionState, durationState,
                        initialIndex, previewState, bufferingState, fullscreenState, onBack, pageSize, startupLookupState, playbackState, null);
                composer.updateRememberedValue(effect);
            }
            kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2) effect;
            composer.endReplaceGroup();
            // keys and block go to LaunchedEffect together. Because block is the remembered instance, its
            // identity stays the same across passes that report no change.
            androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, block, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
