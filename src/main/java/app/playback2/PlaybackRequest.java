package app.playback2;

/**
 * Holds the arguments of one PlaybackUtils.Content call and replays them each time invoke runs, with
 * the composer taken from the first parameter.
 */
public final class PlaybackRequest implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final long position;
    public final int width;
    public final int height;
    public final kotlin.jvm.functions.Function1 source;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onPrimary;
    public final kotlin.jvm.functions.Function0 onSecondary;

    public PlaybackRequest(int mode, long position, int width, int height, 
                         kotlin.jvm.functions.Function1 source, kotlin.jvm.functions.Function0 onCancel, 
                         kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, 
                         kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onPrimary, 
                         kotlin.jvm.functions.Function0 onSecondary, int changed) {
        this.mode = mode;
        this.position = position;
        this.width = width;
        this.height = height;
        this.source = source;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        int composed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(920346625);
        
        kotlin.jvm.functions.Function0 primary = this.onPrimary;
        kotlin.jvm.functions.Function0 secondary = this.onSecondary;
        
        // Five of these are callbacks of one type, so swapping two still compiles; order must
        // match Content exactly.
        PlaybackUtils.Content(mode, position, width, height, source, onCancel, onConfirm, onDismiss, onBack, primary, secondary, c, composed);
        return kotlin.Unit.INSTANCE;
    }
}
