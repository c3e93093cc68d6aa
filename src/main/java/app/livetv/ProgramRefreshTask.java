package app.livetv;

/**
 * Composable callback that replays FullscreenGuideRow with captured arguments.
 */
public final class ProgramRefreshTask implements kotlin.jvm.functions.Function2 {
    public final FullscreenGuideItem source;
    public final boolean isLive;
    public final long durationMs;
    public final androidx.compose.ui.focus.FocusRequester callback;
    public final boolean autoPlay;
    public final kotlin.jvm.functions.Function0 onDone;

    public ProgramRefreshTask(FullscreenGuideItem source, boolean isLive, long durationMs, androidx.compose.ui.focus.FocusRequester callback,
            boolean autoPlay, kotlin.jvm.functions.Function0 onDone, int changed) {
        this.source = source;
        this.isLive = isLive;
        this.durationMs = durationMs;
        this.callback = callback;
        this.autoPlay = autoPlay;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        // The flags always come from the constant 1. Neither changed nor o2 is forwarded.
        int changedStateFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerRunner.FullscreenGuideRow(source, isLive, durationMs, callback, autoPlay, onDone, composer, changedStateFlags);
        return kotlin.Unit.INSTANCE;
    }
}
