/*
 * A composable body with two modes that installs a remembered effect object built from the same
 * player, controls, pause, seek and menu states. Mode 0 builds a DelayedHideAction and hands it
 * over with the controls-visible and paused values; mode 1 builds a PlaybackWatchdog and hands it
 * over with a five-element key array. In both modes the effect object is reused from the
 * composer's remembered slot unless playerState is reported changed or the slot is still empty.
 */
package app.playback2;

public final class ComposableLambda implements lg.Function2 {
    public final int mode;
    public final q0.MutableState playerState;
    public final q0.MutableState controlsVisible;
    public final q0.MutableState pausedState;
    public final g1.m_2 focusRequester;
    public final q0.MutableState seekingState;
    public final q0.MutableState menuState;

    /**
     * The constructor called picks the mode: focusRequester fourth gives mode 0, focusRequester
     * last gives mode 1. The states share one type, so swapped arguments compile silently.
     */
    public ComposableLambda(q0.MutableState playerState, q0.MutableState controlsVisible, q0.MutableState pausedState, g1.m_2 focusRequester, q0.MutableState seekingState, q0.MutableState menuState) {
        this.mode = 0;
        this.playerState = playerState;
        this.controlsVisible = controlsVisible;
        this.pausedState = pausedState;
        this.focusRequester = focusRequester;
        this.seekingState = seekingState;
        this.menuState = menuState;
    }

    public ComposableLambda(q0.MutableState playerState, q0.MutableState controlsVisible, q0.MutableState pausedState, q0.MutableState seekingState, q0.MutableState menuState, g1.m_2 focusRequester) {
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
        vf.Unit unit = vf.Unit.INSTANCE;
        q0.p0_2 empty = q0.k_2.a;
        switch (this.mode) {
            case 0: {
                q0.Composer composer = (q0.Composer) obj;
                // When the low two bits of the second argument equal 2 (e.g. 6 & 3 == 2) and the
                // composer reports skipping, the whole body is skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Boolean visible = PlaybackUtils.readToggleState(this.controlsVisible);
                    Boolean paused = (Boolean) this.pausedState.getValue();
                    // Unboxing throws NullPointerException if pausedState holds null, so it must
                    // hold a Boolean; in mode 1 seekingState and menuState have the same rule.
                    paused.booleanValue();
                    composer.Z(425070457);
                    boolean changed = composer.f(this.playerState);
                    Object remembered = composer.rememberedValue();
                    // Rebuilding only on a change or an empty slot keeps the same effect instance
                    // across recompositions while playerState is unchanged.
                    if (changed || remembered == empty) {
                        DelayedHideAction action = new DelayedHideAction(this.focusRequester, this.controlsVisible, this.pausedState, this.seekingState, this.menuState, this.playerState, null);
                        composer.updateRememberedValue(action);
                        remembered = action;
                    }
                    lg.Function2 effect = (lg.Function2) remembered;
                    composer.r(false);
                    q0.o_2.h(visible, paused, effect, composer);
                }
                return unit;
            }
            default: {
                q0.Composer composer = (q0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Boolean visible = PlaybackUtils.readToggleState(this.controlsVisible);
                    Boolean paused = (Boolean) this.pausedState.getValue();
                    paused.booleanValue();
                    Boolean seeking = (Boolean) this.seekingState.getValue();
                    seeking.booleanValue();
                    Boolean menuOpen = (Boolean) this.menuState.getValue();
                    menuOpen.booleanValue();
                    // sourceKey is read from the current PlayerState, so playerState must not hold
                    // null here.
                    Object[] keys = {visible, paused, seeking, menuOpen, ((PlayerState) this.playerState.getValue()).sourceKey};
                    composer.Z(427090290);
                    boolean changed = composer.f(this.playerState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        PlaybackWatchdog watchdog = new PlaybackWatchdog(this.focusRequester, this.controlsVisible, this.pausedState, this.seekingState, this.menuState, this.playerState, null);
                        composer.updateRememberedValue(watchdog);
                        remembered = watchdog;
                    }
                    lg.Function2 effect = (lg.Function2) remembered;
                    composer.r(false);
                    q0.o_2.j(keys, effect, composer);
                }
                return unit;
            }
        }
    }
}
