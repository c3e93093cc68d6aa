/*
 * Carries out the final teardown of a playback screen when a() is called. It first calls g(null)
 * on any job in $syncJobState. Then, if the final sync has not happened and the player is not yet
 * released, it reports position, duration, percentage and further player values through
 * PlaybackViewModel.scheduleSyncUpdate and marks the sync done. After that it sets the released
 * flag and the releasing state, closes and empties the frame-rate switcher slot, calls u() and Z()
 * on the player, and may hand the pending index to ProgressSaveScheduler.submitPosition.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import app.settings.AppSettings;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerReleaser implements q0.c0_2 {
    public final AtomicBoolean $released;
    public final q0.u0_2 $syncDone;
    public final q0.u0_2 $syncJobState;
    public final ProgressSaveScheduler $progressSaver;
    public final FrameRateSwitcher[] $frameRateSwitchers;
    public final ValueHolder $playerHolder;
    public final ExoPlayer $player;
    public final AppSettings $settings;
    public final q0.z0_2 $durationState;
    public final q0.u0_2 $eligibleState;
    public final PlaybackViewModel $viewModel;
    public final q0.u0_2 $releasing;
    public final q0.u0_2 $retainFlag;
    public final q0.y0_2 $activeCount;
    public final q0.y0_2 $pendingIndex;
    public final q0.u0_2 $stateHolder;
    public final q0.z0_2 $positionState;

    public PlayerReleaser(AtomicBoolean atomicBoolean, FrameRateSwitcher[] frameRateSwitcherArr, ValueHolder valueHolder, ExoPlayer exoPlayerImpl, q0.d0_2 scope, ProgressSaveScheduler progressSaver, q0.u0_2 mutableState2, q0.u0_2 mutableState22, AppSettings appSettings, q0.u0_2 mutableState23, q0.z0_2 mutableLongState, q0.z0_2 mutableLongState2, q0.u0_2 mutableState24, PlaybackViewModel playbackViewModel, q0.u0_2 mutableState25, q0.u0_2 mutableState26, q0.y0_2 mutableIntState, q0.y0_2 mutableIntState2) {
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
    public final void a() {
        wg.d1_2 job = (wg.d1_2) this.$syncJobState.getValue();
        if (job != null) {
            job.g(null);
        }
        q0.u0_2 mutableState24 = this.$syncDone;
        boolean syncDone = ((Boolean) mutableState24.getValue()).booleanValue();
        ExoPlayer player = this.$player;
        AtomicBoolean atomicBoolean = this.$released;
        if (!syncDone) {
            PlaybackViewModel playbackViewModel = this.$viewModel;
            vf.l_2 progressInfo = PlaybackUtils.buildProgressInfo(this.$settings, this.$stateHolder, this.$positionState, this.$durationState);
            // Reporting also requires the released flag to be false and either $eligibleState true
            // or progress info present. If any of these fails, nothing is reported and syncDone
            // stays false.
            if (!((Boolean) mutableState24.getValue()).booleanValue() && !atomicBoolean.get() && (PlaybackUtils.getBooleanValue(this.$eligibleState) || progressInfo != null)) {
                try {
                    long durationMs;
                    // With progress info, its q component is the duration and p the position;
                    // otherwise both come from the player.
                    if (progressInfo != null) {
                        durationMs = ((Number) progressInfo.q).longValue();
                    } else {
                        long j = ((d5.i0_2) player).J();
                        Long valueOf = Long.valueOf(j);
                        // A player duration of zero, below zero or exactly -9223372036854775807
                        // counts as unknown and becomes 0.
                        if (j <= 0 || j == -9223372036854775807L) {
                            valueOf = null;
                        }
                        if (valueOf != null) {
                            durationMs = valueOf.longValue();
                        } else {
                            durationMs = 0L;
                        }
                    }
                    long positionMs = progressInfo != null ? ((Number) progressInfo.p).longValue() : ((d5.i0_2) player).E();
                    // The percentage is position over duration times 100, truncated and passed to
                    // ng.a_2.v with 0 and 100; for example, 30,000 of 120,000 ms gives 25. A zero
                    // duration gives 0 without dividing.
                    playbackViewModel.scheduleSyncUpdate(positionMs, durationMs, durationMs > 0 ? ng.a_2.v((int) ((((double) positionMs) / ((double) durationMs)) * 100.0d), 0, 100) : 0, ((t4.f_2) player).j(), ((d5.i0_2) player).M(), true);
                } catch (Throwable e) {
                    // Any Throwable goes to c_2.l and syncDone is still set below, so a failed
                    // report is not retried on a later call.
                    androidx.leanback.transition.c_2.l(e);
                }
                mutableState24.setValue(Boolean.TRUE);
            }
        }
        // Set only after the sync block has read it, so the first call can sync while any later
        // call finds it true and skips the report.
        atomicBoolean.set(true);
        this.$releasing.setValue(Boolean.TRUE);
        FrameRateSwitcher[] frameRateSwitcherArr = this.$frameRateSwitchers;
        FrameRateSwitcher frameRateSwitcher = frameRateSwitcherArr[0];
        if (frameRateSwitcher != null) {
            frameRateSwitcher.close();
        }
        // Emptying slot 0 after close means a repeated call finds null and does not close it
        // twice.
        frameRateSwitcherArr[0] = null;
        // A player stored in $playerHolder takes precedence over the one passed to the
        // constructor.
        ExoPlayer heldPlayer = (ExoPlayer) this.$playerHolder.value;
        if (heldPlayer != null) {
            player = heldPlayer;
        }
        // u() and Z() sit in separate try blocks, so a Throwable from the first does not stop the
        // second.
        try {
            ((d5.i0_2) player).u();
        } catch (Throwable e2) {
            androidx.leanback.transition.c_2.l(e2);
        }
        try {
            ((d5.i0_2) player).Z();
        } catch (Throwable e3) {
            androidx.leanback.transition.c_2.l(e3);
        }
        // Submits when $retainFlag is true or $activeCount is 0, with the pending index raised to
        // at least 1; for example, 0 or -3 submit 1, and 4 submits 4.
        if (((Boolean) this.$retainFlag.getValue()).booleanValue() || this.$activeCount.h() == 0) {
            int h = this.$pendingIndex.h();
            if (h < 1) {
                h = 1;
            }
            this.$progressSaver.submitPosition(h);
        }
    }
}
