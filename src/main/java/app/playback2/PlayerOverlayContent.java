package app.playback2;

public final class PlayerOverlayContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final String value;
    public final boolean enabled;
    public final long step;
    public final kotlin.jvm.functions.Function0 onDecrement;
    public final kotlin.jvm.functions.Function0 onIncrement;
    public final kotlin.jvm.functions.Function0 onReset;
    public final int changedFlags;
    public PlayerOverlayContent(String label, String value, boolean enabled, long step, kotlin.jvm.functions.Function0 onDecrement, kotlin.jvm.functions.Function0 onIncrement, kotlin.jvm.functions.Function0 onReset, int changedFlags) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.step = step;
        this.onDecrement = onDecrement;
        this.onIncrement = onIncrement;
        this.onReset = onReset;
        this.changedFlags = changedFlags;
    }

    /**
     * The incoming int is unboxed and then ignored. The flags passed on are built from
     * changedFlags captured at construction.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The low bit is set before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags is applied.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlaybackUtils.ValueStepper(this.label, this.value, this.enabled, this.step, this.onDecrement, this.onIncrement, this.onReset, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
