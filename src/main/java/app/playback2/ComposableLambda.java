package app.playback2;

/**
 * Composable body with two modes chosen by the constructor. Mode 0 runs DelayedHideAction keyed on
 * visibility and pause. Mode 1 runs PlaybackWatchdog keyed on those two plus seeking, menu and the
 * player's sourceKey.
 */
public final class ComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final androidx.compose.runtime.MutableState playerState;
    public final androidx.compose.runtime.MutableState controlsVisible;
    public final androidx.compose.runtime.MutableState pausedState;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final androidx.compose.runtime.MutableState seekingState;
    public final androidx.compose.runtime.MutableState menuState;

    public ComposableLambda(androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState controlsVisible, androidx.compose.runtime.MutableState pausedState, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.runtime.MutableState seekingState, androidx.compose.runtime.MutableState menuState) {
        this.mode = 0;
        this.playerState = playerState;
        this.controlsVisible = controlsVisible;
        this.pausedState = pausedState;
        this.focusRequester = focusRequester;
        this.seekingState = seekingState;
        this.menuState = menuState;
    }

    /**
     * This differs from the first constructor only in putting focusRequester last; that position
     * alone selects mode 1.
     */
    public ComposableLambda(androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState controlsVisible, androidx.compose.runtime.MutableState pausedState, androidx.compose.runtime.MutableState seekingState, androidx.compose.runtime.MutableState menuState, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.mode = 1;
        this.playerState = playerState;
        this.controlsVisible = controlsVisible;
        this.pausedState = pausedState;
        this.seekingState = seekingState;
        this.menuState = menuState;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // If the low two bits equal 2, no argument changed, so the group is skipped when
                // the composer allows it.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Boolean visible = ((Boolean) this.controlsVisible.getValue());
                    Boolean paused = (Boolean) this.pausedState.getValue();
                    // Unboxing fails with NullPointerException if the state holds null.
                    paused.booleanValue();
                    composer.startReplaceGroup(425070457);
                    // The effect object is rebuilt only when playerState is a different instance
                    // or nothing is remembered yet. Replacing any other state holder alone keeps
                    // the old effect.
                    boolean changed = composer.changed(this.playerState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        DelayedHideAction action = new DelayedHideAction(this.focusRequester, this.controlsVisible, this.pausedState, this.seekingState, this.menuState, this.playerState, null);
                        composer.updateRememberedValue(action);
                        remembered = action;
                    }
                    kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) remembered;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(visible, paused, effect, composer, 0);
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Boolean visible = ((Boolean) this.controlsVisible.getValue());
                    Boolean paused = (Boolean) this.pausedState.getValue();
                    paused.booleanValue();
                    Boolean seeking = (Boolean) this.seekingState.getValue();
                    seeking.booleanValue();
                    Boolean menuOpen = (Boolean) this.menuState.getValue();
                    menuOpen.booleanValue();
                    // A change in any of these values restarts the watchdog effect. The effect
                    // object itself is still reused unless playerState changes.
                    Object[] keys = {visible, paused, seeking, menuOpen, ((PlayerState) this.playerState.getValue()).sourceKey};
                    composer.startReplaceGroup(427090290);
                    boolean changed = composer.changed(this.playerState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        PlaybackWatchdog watchdog = new PlaybackWatchdog(this.focusRequester, this.controlsVisible, this.pausedState, this.seekingState, this.menuState, this.playerState, null);
                        composer.updateRememberedValue(watchdog);
                        remembered = watchdog;
                    }
                    kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) remembered;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, effect, composer, 0);
                }
                return unit;
            }
        }
    }
}
