package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import app.settings.AppSettings;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerReleaser implements androidx.compose.runtime.DisposableEffectResult {
    public final AtomicBoolean $released;
    public final androidx.compose.runtime.MutableState $syncDone;
    public final androidx.compose.runtime.MutableState $syncJobState;
    public final ProgressSaveScheduler $progressSaver;
    public final FrameRateSwitcher[] $frameRateSwitchers;
    public final ValueHolder $playerHolder;
    public final ExoPlayer $player;
    public final AppSettings $settings;
    public final androidx.compose.runtime.MutableLongState $durationState;
    public final androidx.compose.runtime.MutableState $eligibleState;
    public final PlaybackViewModel $viewModel;
    public final androidx.compose.runtime.MutableState $releasing;
    public final androidx.compose.runtime.MutableState $retainFlag;
    public final androidx.compose.runtime.MutableIntState $activeCount;
    public final androidx.compose.runtime.MutableIntState $pendingIndex;
    public final androidx.compose.runtime.MutableState $stateHolder;
    public final androidx.compose.runtime.MutableLongState $positionState;

    public PlayerReleaser(AtomicBoolean atomicBoolean, FrameRateSwitcher[] frameRateSwitcherArr, ValueHolder valueHolder, ExoPlayer exoPlayerImpl, androidx.compose.runtime.DisposableEffectScope scope, ProgressSaveScheduler progressSaver, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState22, AppSettings appSettings, androidx.compose.runtime.MutableState mutableState23, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableLongState mutableLongState2, androidx.compose.runtime.MutableState mutableState24, PlaybackViewModel playbackViewModel, androidx.compose.runtime.MutableState mutableState25, androidx.compose.runtime.MutableState mutableState26, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableIntState mutableIntState2) {
        this.$released = atomicBoolean;
        this.$frameRateSwitchers = frameRateSwitcherArr;
        this.$playerHolder = valueHolder;
        this.$player = exoPlayerImpl;
        this.$progressSaver = progressSaver;
        this.$syncJobState = mutableState2;
        this.$syncDone = mutableState22;
        this.$settings = appSettings;
        this.$stateHolder = mutableState23;
        this.$positionState = mutableLongState;
        this.$durationState = mutableLongState2;
        this.$eligibleState = mutableState24;
        this.$viewModel = playbackViewModel;
        this.$releasing = mutableState25;
        this.$retainFlag = mutableState26;
        this.$activeCount = mutableIntState;
        this.$pendingIndex = mutableIntState2;
    }

    @Override
    public final void dispose() {
        kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.$syncJobState.getValue();
        if (job != null) {
            job.cancel(null);
        }
        androidx.compose.runtime.MutableState mutableState24 = this.$syncDone;
        boolean syncDone = ((Boolean) mutableState24.getValue()).booleanValue();
        ExoPlayer player = this.$player;
        AtomicBoolean atomicBoolean = this.$released;
        if (!syncDone) {
            PlaybackViewModel playbackViewModel = this.$viewModel;
            kotlin.Pair progressInfo = PlaybackUtils.buildProgressInfo(this.$settings, this.$stateHolder, this.$positionState, this.$durationState);
            // Progress is synced only if no sync is done yet, the player is not yet released, and
            // the state is eligible or progress info exists.
            if (!((Boolean) mutableState24.getValue()).booleanValue() && !atomicBoolean.get() && (((Boolean) this.$eligibleState.getValue()) || progressInfo != null)) {
                try {
                    long durationMs;
                    if (progressInfo != null) {
                        durationMs = ((Number) progressInfo.getSecond()).longValue();
                    } else {
                        long j = ((androidx.media3.exoplayer.ExoPlayer) player).getDuration();
                        Long valueOf = Long.valueOf(j);
                        // A duration of 0 or less, or Long.MIN_VALUE + 1, counts as unknown and
                        // yields 0.
                        if (j <= 0 || j == -9223372036854775807L) {
                            valueOf = null;
                        }
                        if (valueOf != null) {
                            durationMs = valueOf.longValue();
                        } else {
                            durationMs = 0L;
                        }
                    }
                    long positionMs = progressInfo != null ? ((Number) progressInfo.getFirst()).longValue() : ((androidx.media3.exoplayer.ExoPlayer) player).getCurrentPosition();
                    // Percent is position/duration*100 truncated to int, so 1,800,000 of 3,600,000
                    // gives 50. A zero duration gives 0 and avoids dividing.
                    playbackViewModel.scheduleSyncUpdate(positionMs, durationMs, durationMs > 0 ? kotlin.ranges.RangesKt.coerceIn((int) ((((double) positionMs) / ((double) durationMs)) * 100.0d), 0, 100) : 0, ((androidx.media3.common.BasePlayer) player).isPlaying(), ((androidx.media3.exoplayer.ExoPlayer) player).getPlaybackState(), true);
                } catch (Throwable e) {
                    kotlin.ResultKt.createFailure(e);
                }
                // Set even after a failure, so a later dispose does not retry the sync.
                mutableState24.setValue(Boolean.TRUE);
            }
        }
        // Set whether or not the sync ran, so a repeated call skips the sync.
        atomicBoolean.set(true);
        this.$releasing.setValue(Boolean.TRUE);
        FrameRateSwitcher[] frameRateSwitcherArr = this.$frameRateSwitchers;
        FrameRateSwitcher frameRateSwitcher = frameRateSwitcherArr[0];
        if (frameRateSwitcher != null) {
            frameRateSwitcher.close();
        }
        // The slot is cleared so the switcher is not closed twice.
        frameRateSwitcherArr[0] = null;
        ExoPlayer heldPlayer = (ExoPlayer) this.$playerHolder.value;
        if (heldPlayer != null) {
            // A player in the holder takes precedence over the captured one.
            player = heldPlayer;
        }
        // Each player call is caught on its own, so a throw in the first still lets the second
        // run.
        try {
            ((androidx.media3.exoplayer.ExoPlayer) player).u();
        } catch (Throwable e2) {
            kotlin.ResultKt.createFailure(e2);
        }
        try {
            ((androidx.media3.exoplayer.ExoPlayer) player).Z();
        } catch (Throwable e3) {
            kotlin.ResultKt.createFailure(e3);
        }
        // The position is submitted when retainFlag is set or activeCount is 0, and the index is
        // raised to at least 1.
        if (((Boolean) this.$retainFlag.getValue()).booleanValue() || this.$activeCount.getIntValue() == 0) {
            int h = this.$pendingIndex.getIntValue();
            if (h < 1) {
                h = 1;
            }
            this.$progressSaver.submitPosition(h);
        }
    }
}
