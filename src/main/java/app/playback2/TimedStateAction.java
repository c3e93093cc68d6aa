package app.playback2;

public final class TimedStateAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 action;
    public final long timeout;
    public final androidx.compose.ui.Modifier listState;

    public TimedStateAction(kotlin.jvm.functions.Function0 action, long j, androidx.compose.ui.Modifier modifier, int i) {
        this.action = action;
        this.timeout = j;
        this.listState = modifier;
    }

    /**
     * The incoming int is read but not used. ProgressBar receives its own fixed flag value
     * instead.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        kotlin.jvm.functions.Function0 action = this.action;
        PlaybackUtils.ProgressBar(action, this.timeout, this.listState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
        return kotlin.Unit.INSTANCE;
    }
}
