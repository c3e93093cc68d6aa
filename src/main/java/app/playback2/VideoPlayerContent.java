/*
 * Builds the body of a composable call. It reads two boolean states, keeps one PipParamsUpdater
 * cached in the composer, and passes the states and that updater to q0.o_2.h. The updater is
 * rebuilt only when the theme flag, the context, the settings, any of the four icons or the
 * activity changes, or when the cached value equals q0.k_2.a. The two state holders are passed to
 * the updater but are not compared.
 */
package app.playback2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.graphics.vector.VectorPainter;

import app.callbacks.Callbacks;

public final class VideoPlayerContent implements lg.f_2 {
    public final q0.u0_2 isPlayingState;
    public final q0.u0_2 isLoadingState;
    public final VectorPainter forwardIcon;
    public final boolean $isDarkTheme;
    public final Activity $activity;
    public final Callbacks $settings;

    public final VectorPainter pauseIcon;
    public final Context $context;
    public final VectorPainter rewindIcon;
    public final VectorPainter playIcon;

    public VideoPlayerContent(boolean isDarkTheme,
                              Context context,
                              Callbacks settings,
                              VectorPainter playIcon,
                              VectorPainter pauseIcon,
                              VectorPainter rewindIcon,
                              VectorPainter forwardIcon,
                              Activity activity,
                              q0.u0_2 isPlayingState,
                              q0.u0_2 isLoadingState) {
        this.$isDarkTheme = isDarkTheme;
        this.$context = context;
        this.$settings = settings;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.rewindIcon = rewindIcon;
        this.forwardIcon = forwardIcon;
        this.$activity = activity;
        this.isPlayingState = isPlayingState;
        this.isLoadingState = isLoadingState;
    }

    @Override
    public final Object n(Object composerArg, Object changedFlags) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // When the low two bits of changedFlags equal 2 and composer.G() is true, composer.T() is
        // called and nothing else runs. For example, flags 6 (binary 110) have low bits 2.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // Both values are read on every pass through this branch, before the cached updater is
            // looked up.
            Boolean booleanState = PlayerStateAccess.getBooleanState(this.isPlayingState);
            Boolean booleanEnabled = PlayerStateAccess.getBooleanEnabled(this.isLoadingState);
            composer.Z(423812936);
            boolean changed = composer.g(this.$isDarkTheme);
            Context context = this.$context;
            // The non-short-circuit | makes every composer check run even after one has already
            // reported a change, unlike ||.
            boolean changed2 = changed |
                    composer.h(context) |
                    composer.f(this.$settings) |
                    composer.h(this.playIcon) |
                    composer.h(this.pauseIcon) |
                    composer.h(this.rewindIcon) |
                    composer.h(this.forwardIcon) |
                    composer.h(this.$activity);
            Object rememberedValue = composer.P();
            // A cached value equal to q0.k_2.a is handled like a change, so an updater is built
            // and stored.
            if (changed2 || rememberedValue == q0.k_2.a) {
                Callbacks settings = this.$settings;
                q0.u0_2 isPlayingState = this.isPlayingState;
                boolean isDarkTheme = this.$isDarkTheme;
                VectorPainter playIcon = this.playIcon;
                VectorPainter pauseIcon = this.pauseIcon;
                VectorPainter rewindIcon = this.rewindIcon;
                VectorPainter forwardIcon = this.forwardIcon;
                q0.u0_2 isLoadingState = this.isLoadingState;
                Activity activity = this.$activity;
                PipParamsUpdater PipParamsUpdater = new PipParamsUpdater(isPlayingState,
                                                                         isDarkTheme,
                                                                         playIcon,
                                                                         pauseIcon,
                                                                         rewindIcon,
                                                                         forwardIcon,
                                                                         context,
                                                                         settings,
                                                                         isLoadingState,
                                                                         activity,
                                                                         null);
                // Stored with k0 and also used directly for this pass.
                composer.k0(PipParamsUpdater);
                rememberedValue = PipParamsUpdater;
            }
            lg.f_2 function2 = (lg.f_2) rememberedValue;
            // Closes the group opened by Z above; together they bracket the cache lookup.
            composer.r(false);
            q0.o_2.h(booleanState, booleanEnabled, function2, composer);
        }
        return vf.b0_2.a;
    }
}
