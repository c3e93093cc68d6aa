package app.playback2;

import app.playback3.SkeletonLayouts;

/**
 * Serves four composable calls, selected by $r8$classId. 0 draws ScrimGradient, 1 the skeleton
 * screen, 2 the skeleton header, and any other value the wide card.
 */
public final class PlayerActionFunction implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final androidx.compose.ui.Modifier $modifier;

    /**
     * The changed argument is not stored.
     */
    public PlayerActionFunction(androidx.compose.ui.Modifier modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is unboxed and discarded. Every branch passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1)
        // instead.
        switch (this.$r8$classId) {
            case 0:
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PlaybackUtils.ScrimGradient(this.$modifier, composer, changedFlags);
                break;
            case 1:
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SkeletonLayouts.skeletonScreen(this.$modifier, composer, changedFlags2);
                break;
            case 2:
                int changedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SkeletonLayouts.skeletonHeader(this.$modifier, composer, changedFlags3);
                break;
            default:
                int changedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SkeletonLayouts.skeletonWideCard(this.$modifier, composer, changedFlags4);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
