package app.playback2;

public final class PlaybackControlsContent implements kotlin.jvm.functions.Function2 {
    public final boolean forceVisible;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState firstFlag;
    public final androidx.compose.runtime.MutableState secondFlag;
    public final androidx.compose.runtime.MutableState thirdFlag;
    public final androidx.compose.runtime.MutableState fourthFlag;
    public final androidx.compose.runtime.MutableState fifthFlag;
    public PlaybackControlsContent(boolean forceVisible, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState firstFlag, androidx.compose.runtime.MutableState secondFlag, androidx.compose.runtime.MutableState thirdFlag, androidx.compose.runtime.MutableState fourthFlag, androidx.compose.runtime.MutableState fifthFlag) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // When the low two bits of the flags equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd()
        // runs and the keyed block below is skipped.
        if ((((Number) flagsArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Seven keys: five flag values, the state's title and forceVisible. The holders are
            // read on every pass, so a change in any one of them reaches the keyed call below.
            Object[] keys = {((Boolean) this.firstFlag.getValue()).booleanValue(), ((Boolean) this.secondFlag.getValue()).booleanValue(), ((PlayerState) this.state.getValue()).title, ((Boolean) this.thirdFlag.getValue()).booleanValue(), ((Boolean) this.fourthFlag.getValue()).booleanValue(), ((Boolean) this.fifthFlag.getValue()).booleanValue(), Boolean.valueOf(this.forceVisible)};
            composer.startReplaceGroup(425317321);
            boolean changed = composer.changed(this.state) | composer.changed(this.forceVisible);
            Object rememberedValue = composer.rememberedValue();
            // Rebuilt only when state or forceVisible changes, or when composer.rememberedValue() yields
            // androidx.compose.runtime.Composer.Companion.getEmpty(). The other five holders are captured as holders, not values, so their
            // changes need no rebuild.
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new ControlsVisibilityCheck(this.forceVisible, this.firstFlag, this.secondFlag, this.state, this.thirdFlag, this.fourthFlag, this.fifthFlag, null);
                composer.updateRememberedValue(rememberedValue);
            }
            // Pairs with composer.startReplaceGroup above; keep the remember step between the two calls.
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, (kotlin.jvm.functions.Function2) rememberedValue, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
