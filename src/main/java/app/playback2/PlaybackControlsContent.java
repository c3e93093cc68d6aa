package app.playback2;

public final class PlaybackControlsContent implements kotlin.jvm.functions.Function2 {
    public final boolean forceVisible;
    public final q0.u0_2 state;
    public final q0.u0_2 firstFlag;
    public final q0.u0_2 secondFlag;
    public final q0.u0_2 thirdFlag;
    public final q0.u0_2 fourthFlag;
    public final q0.u0_2 fifthFlag;
    public PlaybackControlsContent(boolean forceVisible, q0.u0_2 state, q0.u0_2 firstFlag, q0.u0_2 secondFlag, q0.u0_2 thirdFlag, q0.u0_2 fourthFlag, q0.u0_2 fifthFlag) {
        this.forceVisible = forceVisible;
        this.state = state;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // When the low two bits of the flags equal 2 and composer.G() is true, only composer.T()
        // runs and the keyed block below is skipped.
        if ((((Number) flagsArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // Seven keys: five flag values, the state's title and forceVisible. The holders are
            // read on every pass, so a change in any one of them reaches the keyed call below.
            Object[] keys = {((Boolean) this.firstFlag.getValue()).booleanValue(), ((Boolean) this.secondFlag.getValue()).booleanValue(), ((PlayerState) this.state.getValue()).title, ((Boolean) this.thirdFlag.getValue()).booleanValue(), ((Boolean) this.fourthFlag.getValue()).booleanValue(), ((Boolean) this.fifthFlag.getValue()).booleanValue(), Boolean.valueOf(this.forceVisible)};
            composer.Z(425317321);
            boolean changed = composer.f(this.state) | composer.g(this.forceVisible);
            Object rememberedValue = composer.P();
            // Rebuilt only when state or forceVisible changes, or when composer.P() yields
            // q0.k_2.a. The other five holders are captured as holders, not values, so their
            // changes need no rebuild.
            if (changed || rememberedValue == q0.k_2.a) {
                rememberedValue = new ControlsVisibilityCheck(this.forceVisible, this.firstFlag, this.secondFlag, this.state, this.thirdFlag, this.fourthFlag, this.fifthFlag, null);
                composer.k0(rememberedValue);
            }
            // Pairs with composer.Z above; keep the remember step between the two calls.
            composer.r(false);
            q0.o_2.j(keys, (kotlin.jvm.functions.Function2) rememberedValue, composer);
        }
        return kotlin.Unit.INSTANCE;
    }
}
