/*
 * Player listener that feeds playback events into a SeekPreviewManager used as a stall monitor for
 * the ExoPlayer it is built with. Method A, on state 2, refreshes the monitor and may penalize the
 * current source when playback stalls right after a read. Method t, for reasons 1, 2 and 4, opens
 * a three-second window in which A cannot penalize, and it resets the read tracking. Every other
 * callback is empty, and a null monitor turns both active callbacks into no-ops.
 */
package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.sources.SourceEntry;
import app.thumbnail.SeekPreviewManager;

import java.util.List;

public final class StallDetectingListener implements t4.p0_2 {
    public final SeekPreviewManager stallMonitor;
    public final ExoPlayer player;

    public StallDetectingListener(SeekPreviewManager seekPreviewManager, ExoPlayer exoPlayer) {
        this.stallMonitor = seekPreviewManager;
        this.player = exoPlayer;
    }

    @Override
    public final void A(int state) {
        if (state == 2) {
            SeekPreviewManager monitor = this.stallMonitor;
            if (monitor != null) {
                boolean playing = ((d5.i0_2) this.player).K();
                long now = SystemClock.elapsedRealtime();
                // The clock and readInProgress are both read before refresh(true), so the test
                // below uses their values from the moment the callback arrived.
                boolean readActive = monitor.readInProgress;
                monitor.stallPending = false;
                monitor.refresh(true);
                if (playing) {
                    SourceEntry source = monitor.currentSource;
                    // A buffering stall shortly after a read penalizes the current source.
                    if (source != null && monitor.blockedSource == null && now >= monitor.ignoreUntil
                            && (readActive || monitor.lastReadAt > 0L && now - monitor.lastReadAt < 20000L)) {
                        // Example for the 20 s window: with lastReadAt 10000 and now 25000 the gap
                        // is 15000, so the source is penalized. A lastReadAt of 0 counts as no
                        // recent read unless a read is active. The penalty of 21600000 ms is six
                        // hours.
                        monitor.penalize(source, "o vídeo travou logo depois de uma leitura", 21600000L);
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks are required by the listener interface and have empty bodies.
     */
    @Override
    public final void B(t4.n0_2 value) {
    }

    @Override
    public final void D(t4.w0_2 value, int i) {
    }

    @Override
    public final void F(boolean z) {
    }

    @Override
    public final void H(int reasonInt, int timeInt) {
    }

    @Override
    public final void I(t4.l0 value) {
    }

    @Override
    public final void K(t4.b1_2 value) {
    }

    @Override
    public final void L(boolean z) {
    }

    @Override
    public final void a(List list) {
    }

    @Override
    public final void b(v4.c_2 value) {
    }

    @Override
    public final void c(t4.k0 value) {
    }

    @Override
    public final void d(boolean z) {
    }

    @Override
    public final void e(int i) {
    }

    @Override
    public final void f(t4.h1_2 value) {
    }

    @Override
    public final void g(int i) {
    }

    @Override
    public final void i(t4.d1_2 value) {
    }

    @Override
    public final void j(t4.c0_2 value, int i) {
    }

    @Override
    public final void k(int i) {
    }

    @Override
    public final void l(t4.f0_2 value) {
    }

    @Override
    public final void n(t4.h0_2 value) {
    }

    @Override
    public final void o(boolean z) {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void q(t4.k0 value) {
    }

    @Override
    public final void r(d5.i0_2 value, t4.o0_2 events) {
    }

    @Override
    public final void t(int i, t4.q0_2 oldPosition, t4.q0_2 newPosition) {
        if (i == 1 || i == 2 || i == 4) {
            SeekPreviewManager monitor = this.stallMonitor;
            if (monitor != null) {
                // Until now plus 3000 ms, the check now >= ignoreUntil in A fails, so no penalty
                // can be applied.
                monitor.ignoreUntil = SystemClock.elapsedRealtime() + 3000L;
                monitor.stallPending = false;
                if (!monitor.readInProgress) {
                    // lastReadAt is cleared only when no read is running, so a read that is still
                    // active keeps counting once the window ends.
                    monitor.lastReadAt = 0L;
                }
                monitor.lastPositionMs = -1L;
                monitor.refresh(true);
            }
        }
    }

    @Override
    public final void v(int i, boolean z) {
    }

    @Override
    public final void x(int i, boolean z) {
    }

    @Override
    public final void y(float f) {
    }
}
