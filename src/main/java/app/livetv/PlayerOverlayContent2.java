/*
 * Runs one pass of a composable body for the player overlay, building up to three effect objects,
 * PlayerOverlayState, PlayerEffectJob and ChannelLoadEffect, and passing each to q0.o_2 with its
 * own keys. Values read from the q0.b1_2 holders during this pass form the keys, while the holders
 * themselves go to the effect constructors. The three blocks run in a fixed order, each between
 * composer.Z and composer.r(false). In each block a new object is built only when a check on
 * composer reports a change or composer.P() returns q0.k_2.a; otherwise the object returned by P
 * is used.
 */
package app.livetv;

import android.content.Context;

import java.util.List;

import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

public final class PlayerOverlayContent2 implements lg.f_2 {
    public final q0.b1_2 $bufferState;
    public final com.zenvaria.tv.data.repository.FootballScheduleRepository $repository;
    public final q0.b1_2 $channelState;
    public final q0.b1_2 $errorState;
    public final q0.b1_2 $focusState;
    public final boolean $isLive;
    public final q0.b1_2 $isPlayingState;
    public final List $itemList;
    public final q0.b1_2 $lastWatchedState;
    public final q0.b1_2 $loadingState;
    public final q0.b1_2 $positionState;
    public final q0.b1_2 $progressState;
    public final q0.b1_2 $resumeState;
    public final TvViewModel $viewModelHolder;
    public final q0.b1_2 $volumeState;
    public final q0.b1_2 $titleState;
    public final boolean $showControls;
    public final Context $context;
    public final ChannelItem $tracksHolder;
    public final wg.d1_2[] $channelItems;
    public final q0.u0_2 $uiStateHolder;
    public final String $title;
    public final String $sourceId;
    public final String $subtitle;
    /**
     * Its current value is cast to ChannelSnapshot, whose playlistConfig becomes one of the job
     * keys.
     */
    public final q0.u0_2 $tvState;

    public PlayerOverlayContent2(String title, String subtitle, boolean isLive, q0.b1_2 isPlayingState, q0.b1_2 positionState, ChannelItem tracksHolder, List itemList, q0.b1_2 volumeState, q0.b1_2 focusState, q0.b1_2 loadingState, q0.b1_2 errorState, q0.b1_2 channelState, boolean showControls, String sourceId, com.zenvaria.tv.data.repository.FootballScheduleRepository repository, TvViewModel viewModelHolder, wg.d1_2[] channelItems, Context context, q0.b1_2 resumeState, q0.b1_2 titleState, q0.b1_2 progressState, q0.b1_2 bufferState, q0.u0_2 uiStateHolder, q0.b1_2 lastWatchedState, q0.u0_2 tvState) {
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
    public final Object n(Object composerArg, Object changed) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // The body runs unless the low two bits of changed equal 2 and composer.G() returns true;
        // e.g. changed = 6 gives 6 & 3 = 2, so composer.G() decides, while changed = 1 always runs
        // the body. The other path only calls composer.T().
        if ((((Number) changed).intValue() & 3) != 2 || !composer.G()) {
            Boolean isPlaying = (Boolean) this.$isPlayingState.getValue();
            // Keys hold the current isPlaying value rather than its holder, so a play/pause toggle
            // changes the key array even while the effect object below is kept.
            Object[] overlayKeys = {this.$title, this.$subtitle, Boolean.valueOf(this.$isLive), isPlaying};
            composer.Z(827926701);
            // The non-short-circuit | runs every check on each pass; the checks cover the holders
            // and strings the constructor receives except $resumeState, $titleState,
            // $progressState, $bufferState, $uiStateHolder and $lastWatchedState.
            boolean overlayChanged = composer.f(this.$isPlayingState) | composer.f(this.$subtitle) | composer.g(this.$isLive) | composer.f(this.$positionState) | composer.f(this.$tracksHolder) | composer.f(this.$itemList) | composer.f(this.$volumeState) | composer.f(this.$focusState) | composer.f(this.$loadingState) | composer.f(this.$errorState) | composer.f(this.$channelState) | composer.f(this.$title);
            Object item = composer.P();
            if (overlayChanged || item == q0.k_2.a) {
                PlayerOverlayState playerOverlayState = new PlayerOverlayState(this.$subtitle, this.$isLive, this.$title, this.$isPlayingState, this.$tracksHolder, this.$itemList, this.$resumeState, this.$positionState, this.$titleState, this.$volumeState, this.$focusState, this.$progressState, this.$loadingState, this.$bufferState, this.$uiStateHolder, this.$errorState, this.$lastWatchedState, this.$channelState, null);
                composer.k0(playerOverlayState);
                item = playerOverlayState;
            }
            lg.f_2 playerEffect = (lg.f_2) item;
            composer.r(false);
            q0.o_2.j(overlayKeys, playerEffect, composer);
            // The channel key comes from LiveTvScreenContentKt.readFlag on $channelState rather
            // than a direct getValue.
            Boolean channelFlag = LiveTvScreenContentKt.readFlag(this.$channelState);
            String title = (String) this.$titleState.getValue();
            Boolean showControls = Boolean.valueOf(this.$showControls);
            Boolean focused = (Boolean) this.$focusState.getValue();
            // playlistConfig is read from the current ChannelSnapshot on each pass and used only
            // as a key; it is not passed to PlayerEffectJob.
            com.zenvaria.tv.data.repository.PlaylistConfig playlistConfig = ((ChannelSnapshot) this.$tvState.getValue()).playlistConfig;
            Object[] jobKeys = {channelFlag, title, showControls, focused, this.$sourceId, playlistConfig};
            composer.Z(827950575);
            // $titleState and $progressState go into the job but are not among these checks, and
            // the playlistConfig key has no matching check.
            boolean jobChanged = composer.f(this.$channelState) | composer.h(this.$repository) | composer.g(this.$showControls) | composer.f(this.$focusState) | composer.f(this.$sourceId) | composer.h(this.$viewModelHolder);
            Object item2 = composer.P();
            if (jobChanged || item2 == q0.k_2.a) {
                PlayerEffectJob playerEffectJob = new PlayerEffectJob(this.$repository, this.$showControls, this.$sourceId, this.$viewModelHolder, this.$titleState, this.$channelState, this.$focusState, this.$progressState, null);
                composer.k0(playerEffectJob);
                item2 = playerEffectJob;
            }
            lg.f_2 playerEffectJob2 = (lg.f_2) item2;
            composer.r(false);
            q0.o_2.j(jobKeys, playerEffectJob2, composer);
            q0.b1_2 resumeState = this.$resumeState;
            ChannelSelection selection = (ChannelSelection) resumeState.getValue();
            // The key is the selected channel id, or null when $resumeState holds no
            // ChannelSelection; e.g. selecting channel 42 moves the key from null to 42L.
            Long selectedChannelId = selection != null ? Long.valueOf(selection.channelId) : null;
            composer.Z(827993630);
            // Only the channel array and context are checked; changes inside $resumeState reach
            // this block through the selected-id key instead.
            boolean loadChanged = composer.h(this.$channelItems);
            Context context = this.$context;
            loadChanged = loadChanged | composer.h(context);
            Object item3 = composer.P();
            if (loadChanged || item3 == q0.k_2.a) {
                ChannelLoadEffect channelLoadEffect = new ChannelLoadEffect(this.$channelItems, context, resumeState, null);
                composer.k0(channelLoadEffect);
                item3 = channelLoadEffect;
            }
            lg.f_2 loadEffect = (lg.f_2) item3;
            composer.r(false);
            // This block passes a single key to q0.o_2.i, unlike the array keys given to q0.o_2.j
            // above.
            q0.o_2.i(selectedChannelId, loadEffect, composer);
        } else {
            composer.T();
        }
        return vf.b0_2.a;
    }
}
