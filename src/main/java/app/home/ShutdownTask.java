package app.home;

import app.core.PlaybackFlags;
import q0.c0_2;

/**
 * Disposal callback; variant 0 clears the secondary flow flag, all others do nothing.
 */
public final class ShutdownTask implements c0_2 {
    public final int variant;

    public ShutdownTask(int i) {
        this.variant = i;
    }

    private final void release() {
    }

    @Override
    public final void a() {
        switch (this.variant) {
            case 0:
                PlaybackFlags.setSecondaryFlow(false);
                return;
            default:
                return;
        }
    }
}
