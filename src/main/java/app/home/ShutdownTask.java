/*
 * Disposal result whose dispose turns off PlaybackFlags' secondary flow flag for variant 0; every
 * other variant returns without effect.
 */
package app.home;

import app.core.PlaybackFlags;
import androidx.compose.runtime.DisposableEffectResult;

public final class ShutdownTask implements DisposableEffectResult {
    public final int variant;

    /**
     * The variant passed here is the only thing that decides what dispose does.
     */
    public ShutdownTask(int variant) {
        this.variant = variant;
    }

    private final void release() {
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                PlaybackFlags.setSecondaryFlow(false);
                return;
            default:
                return;
        }
    }
}
