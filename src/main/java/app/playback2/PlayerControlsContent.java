package app.playback2;

/**
 * Composable body whose restartable block captures the nine state holders given to the
 * constructor.
 */
public final class PlayerControlsContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.focus.FocusRequester $gradeState;
    public final androidx.compose.runtime.MutableState $isPlaying$delegate;
    public final boolean $lifecycleOwner;
    public final androidx.compose.runtime.MutableState $playerSettings;
    public final androidx.compose.runtime.MutableState $scaleModes;
    public final androidx.compose.runtime.MutableState $scaleState;
    public final androidx.compose.runtime.MutableState $showSeekBar$delegate;
    public final androidx.compose.runtime.MutableState $showUI$delegate;
    public final ThrottledTimeSource $speedState;

    public PlayerControlsContent(boolean lifecycleOwner, ThrottledTimeSource speedState, androidx.compose.runtime.MutableState isPlayingState, androidx.compose.runtime.MutableState showUiState, androidx.compose.runtime.MutableState showSeekBarState, androidx.compose.runtime.MutableState scaleState, androidx.compose.runtime.MutableState scaleModes, androidx.compose.runtime.MutableState playerSettings, androidx.compose.ui.focus.FocusRequester gradeState) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$speedState = speedState;
        this.$isPlaying$delegate = isPlayingState;
        this.$showUI$delegate = showUiState;
        this.$showSeekBar$delegate = showSeekBarState;
        this.$scaleState = scaleState;
        this.$scaleModes = scaleModes;
        this.$playerSettings = playerSettings;
        this.$gradeState = gradeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer $this$Composable = (androidx.compose.runtime.Composer) obj;
        // Work is skipped only when the low two bits of the mask equal 2 and getSkipping() allows skipping;
        // otherwise the block is rebuilt.
        if ((((Number) obj2).intValue() & 3) != 2 || !$this$Composable.getSkipping()) {
            // Reading all seven states here makes this pass depend on each of them. The array goes
            // to androidx.compose.runtime.EffectsKt.LaunchedEffect together with the block.
            Object[] objArr = {
                    ((Boolean) this.$isPlaying$delegate.getValue()),
                    ((Boolean) this.$showUI$delegate.getValue()),
                    Boolean.valueOf(this.$lifecycleOwner),
                    ((Boolean) this.$showSeekBar$delegate.getValue()),
                    ((Boolean) this.$scaleState.getValue()),
                    ((Boolean) this.$scaleModes.getValue()),
                    (Boolean) this.$playerSettings.getValue(),
            };
            $this$Composable.startReplaceGroup(424993479);
            // The block is rebuilt only when lifecycleOwner or speedState changes, or when the
            // stored value is still the androidx.compose.runtime.Composer.Companion.getEmpty() marker. Other holders are captured once.
            boolean changed = $this$Composable.changed(this.$lifecycleOwner) | $this$Composable.changedInstance(this.$speedState);
            Object rememberedValue = $this$Composable.rememberedValue();
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new PlaybackReadyCheck(this.$lifecycleOwner, this.$speedState, this.$isPlaying$delegate, this.$showUI$delegate, this.$scaleModes, this.$playerSettings, this.$showSeekBar$delegate, this.$scaleState, this.$gradeState, null);
                $this$Composable.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) rememberedValue;
            $this$Composable.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(objArr, function2, $this$Composable, 0);
        } else {
            $this$Composable.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
