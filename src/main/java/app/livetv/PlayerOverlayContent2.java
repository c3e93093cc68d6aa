package app.livetv;

import android.content.Context;

import java.util.List;

import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

/**
 * Stored effect objects receive the state holders rather than their values, so they can read
 * current values when they run.
 */
public final class PlayerOverlayContent2 implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState $bufferState;
    public final com.zenvaria.tv.data.repository.FootballScheduleRepository $repository;
    public final androidx.compose.runtime.MutableState $channelState;
    public final androidx.compose.runtime.MutableState $errorState;
    public final androidx.compose.runtime.MutableState $focusState;
    public final boolean $isLive;
    public final androidx.compose.runtime.MutableState $isPlayingState;
    public final List $itemList;
    public final androidx.compose.runtime.MutableState $lastWatchedState;
    public final androidx.compose.runtime.MutableState $loadingState;
    public final androidx.compose.runtime.MutableState $positionState;
    public final androidx.compose.runtime.MutableState $progressState;
    public final androidx.compose.runtime.MutableState $resumeState;
    public final TvViewModel $viewModelHolder;
    public final androidx.compose.runtime.MutableState $volumeState;
    public final androidx.compose.runtime.MutableState $titleState;
    public final boolean $showControls;
    public final Context $context;
    public final ChannelItem $tracksHolder;
    public final kotlinx.coroutines.Job[] $channelItems;
    public final androidx.compose.runtime.MutableState $uiStateHolder;
    public final String $title;
    public final String $sourceId;
    public final String $subtitle;
    public final androidx.compose.runtime.MutableState $tvState;

    public PlayerOverlayContent2(String title, String subtitle, boolean isLive, androidx.compose.runtime.MutableState isPlayingState, androidx.compose.runtime.MutableState positionState, ChannelItem tracksHolder, List itemList, androidx.compose.runtime.MutableState volumeState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState channelState, boolean showControls, String sourceId, com.zenvaria.tv.data.repository.FootballScheduleRepository repository, TvViewModel viewModelHolder, kotlinx.coroutines.Job[] channelItems, Context context, androidx.compose.runtime.MutableState resumeState, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState bufferState, androidx.compose.runtime.MutableState uiStateHolder, androidx.compose.runtime.MutableState lastWatchedState, androidx.compose.runtime.MutableState tvState) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$isLive = isLive;
        this.$isPlayingState = isPlayingState;
        this.$positionState = positionState;
        this.$tracksHolder = tracksHolder;
        this.$itemList = itemList;
        this.$volumeState = volumeState;
        this.$focusState = focusState;
        this.$loadingState = loadingState;
        this.$errorState = errorState;
        this.$channelState = channelState;
        this.$showControls = showControls;
        this.$sourceId = sourceId;
        this.$repository = repository;
        this.$viewModelHolder = viewModelHolder;
        this.$channelItems = channelItems;
        this.$context = context;
        this.$resumeState = resumeState;
        this.$titleState = titleState;
        this.$progressState = progressState;
        this.$bufferState = bufferState;
        this.$uiStateHolder = uiStateHolder;
        this.$lastWatchedState = lastWatchedState;
        this.$tvState = tvState;
    }

    /**
     * Composable body: launches the overlay, channel-job and channel-load effects, each remembered under its keys.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The body is skipped through skipToGroupEnd() only when the low two bits of changed equal 2 and getSkipping()
        // returns true. Any other combination runs it.
        if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
            Boolean isPlaying = (Boolean) this.$isPlayingState.getValue();
            // isPlaying is a key by value, so each play/pause change alters the keys. Position,
            // volume and the other holders are not keys.
            Object[] overlayKeys = {this.$title, this.$subtitle, Boolean.valueOf(this.$isLive), isPlaying};
            composer.startReplaceGroup(827926701);
            // A new PlayerOverlayState is built only when one of these checks reports a change or
            // nothing is stored yet. Otherwise the stored one is reused, even when overlayKeys
            // differ.
            boolean overlayChanged = composer.changed(this.$isPlayingState) | composer.changed(this.$subtitle) | composer.changed(this.$isLive) | composer.changed(this.$positionState) | composer.changed(this.$tracksHolder) | composer.changed(this.$itemList) | composer.changed(this.$volumeState) | composer.changed(this.$focusState) | composer.changed(this.$loadingState) | composer.changed(this.$errorState) | composer.changed(this.$channelState) | composer.changed(this.$title);
            Object item = composer.rememberedValue();
            if (overlayChanged || item == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                PlayerOverlayState playerOverlayState = new PlayerOverlayState(this.$subtitle, this.$isLive, this.$title, this.$isPlayingState, this.$tracksHolder, this.$itemList, this.$resumeState, this.$positionState, this.$titleState, this.$volumeState, this.$focusState, this.$progressState, this.$loadingState, this.$bufferState, this.$uiStateHolder, this.$errorState, this.$lastWatchedState, this.$channelState, null);
                composer.updateRememberedValue(playerOverlayState);
                item = playerOverlayState;
            }
            kotlin.jvm.functions.Function2 playerEffect = (kotlin.jvm.functions.Function2) item;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(overlayKeys, playerEffect, composer, 0);
            Boolean channelFlag = LiveTvScreenContentKt.readFlag(this.$channelState);
            String title = (String) this.$titleState.getValue();
            Boolean showControls = Boolean.valueOf(this.$showControls);
            Boolean focused = (Boolean) this.$focusState.getValue();
            com.zenvaria.tv.data.repository.PlaylistConfig playlistConfig = ((ChannelSnapshot) this.$tvState.getValue()).playlistConfig;
            // The title value and playlistConfig are keys but are not part of jobChanged. A new
            // title or playlist config therefore changes the keys without rebuilding the stored
            // job, which reads titleState itself.
            Object[] jobKeys = {channelFlag, title, showControls, focused, this.$sourceId, playlistConfig};
            composer.startReplaceGroup(827950575);
            boolean jobChanged = composer.changed(this.$channelState) | composer.changedInstance(this.$repository) | composer.changed(this.$showControls) | composer.changed(this.$focusState) | composer.changed(this.$sourceId) | composer.changedInstance(this.$viewModelHolder);
            Object item2 = composer.rememberedValue();
            if (jobChanged || item2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                PlayerEffectJob playerEffectJob = new PlayerEffectJob(this.$repository, this.$showControls, this.$sourceId, this.$viewModelHolder, this.$titleState, this.$channelState, this.$focusState, this.$progressState, null);
                composer.updateRememberedValue(playerEffectJob);
                item2 = playerEffectJob;
            }
            kotlin.jvm.functions.Function2 playerEffectJob2 = (kotlin.jvm.functions.Function2) item2;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(jobKeys, playerEffectJob2, composer, 0);
            androidx.compose.runtime.MutableState resumeState = this.$resumeState;
            ChannelSelection selection = (ChannelSelection) resumeState.getValue();
            // This is null when resumeState holds no ChannelSelection. The load effect is keyed
            // only on this id, so other fields of the selection do not change its key.
            Long selectedChannelId = selection != null ? Long.valueOf(selection.channelId) : null;
            composer.startReplaceGroup(827993630);
            // Only channelItems and context lead to a new ChannelLoadEffect. A changed selection
            // alone reuses the stored one.
            boolean loadChanged = composer.changedInstance(this.$channelItems);
            Context context = this.$context;
            loadChanged = loadChanged | composer.changedInstance(context);
            Object item3 = composer.rememberedValue();
            if (loadChanged || item3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // The effect gets the resumeState holder rather than the selection, so it sees the
                // selection that is current when it runs.
                ChannelLoadEffect channelLoadEffect = new ChannelLoadEffect(this.$channelItems, context, resumeState, null);
                composer.updateRememberedValue(channelLoadEffect);
                item3 = channelLoadEffect;
            }
            kotlin.jvm.functions.Function2 loadEffect = (kotlin.jvm.functions.Function2) item3;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(selectedChannelId, loadEffect, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
