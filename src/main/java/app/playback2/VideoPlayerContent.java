package app.playback2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.graphics.vector.VectorPainter;

import app.callbacks.Callbacks;

/**
 * Composable body. It remembers one PipParamsUpdater across recompositions and passes it, with the
 * playing and loading values, to androidx.compose.runtime.EffectsKt.LaunchedEffect.
 */
public final class VideoPlayerContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState isPlayingState;
    public final androidx.compose.runtime.MutableState isLoadingState;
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
                              androidx.compose.runtime.MutableState isPlayingState,
                              androidx.compose.runtime.MutableState isLoadingState) {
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
    public final Object invoke(Object composerArg, Object changedFlags) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // With the low two flag bits equal to 2 and composer.getSkipping() true, the whole body is skipped.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The states are read outside the remember block, so their changes reach androidx.compose.runtime.EffectsKt.LaunchedEffect
            // without rebuilding the updater.
            Boolean booleanState = PlayerStateAccess.getBooleanState(this.isPlayingState);
            Boolean booleanEnabled = PlayerStateAccess.getBooleanEnabled(this.isLoadingState);
            // The group opened here must be closed by endReplaceGroup() before androidx.compose.runtime.EffectsKt.LaunchedEffect on this path.
            composer.startReplaceGroup(423812936);
            boolean changed = composer.changed(this.$isDarkTheme);
            Context context = this.$context;
            // Plain | keeps every comparison call running even after an earlier one reports a
            // change. The two state holders are left out because the updater keeps the holders
            // themselves, not their values.
            boolean changed2 = changed |
                    composer.changedInstance(context) |
                    composer.changed(this.$settings) |
                    composer.changedInstance(this.playIcon) |
                    composer.changedInstance(this.pauseIcon) |
                    composer.changedInstance(this.rewindIcon) |
                    composer.changedInstance(this.forwardIcon) |
                    composer.changedInstance(this.$activity);
            Object rememberedValue = composer.rememberedValue();
            // The updater is also built when nothing has been remembered yet (androidx.compose.runtime.Composer.Companion.getEmpty()).
            if (changed2 || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                Callbacks settings = this.$settings;
                androidx.compose.runtime.MutableState isPlayingState = this.isPlayingState;
                boolean isDarkTheme = this.$isDarkTheme;
                VectorPainter playIcon = this.playIcon;
                VectorPainter pauseIcon = this.pauseIcon;
                VectorPainter rewindIcon = this.rewindIcon;
                VectorPainter forwardIcon = this.forwardIcon;
                androidx.compose.runtime.MutableState isLoadingState = this.isLoadingState;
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
                composer.updateRememberedValue(PipParamsUpdater);
                rememberedValue = PipParamsUpdater;
            }
            kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) rememberedValue;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(booleanState, booleanEnabled, function2, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
