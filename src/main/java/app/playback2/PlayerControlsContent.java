/*
 * Composable body that may rebuild a PlaybackReadyCheck from nine captured values and hands it to
 * q0.o_2.j together with an array of seven state readings. The check receives the state holders
 * themselves, while the array holds the values read on this call.
 */
package app.playback2;

public final class PlayerControlsContent implements lg.f_2 {
    public final g1.m_2 $gradeState;
    public final q0.u0_2 $isPlaying$delegate;
    public final boolean $lifecycleOwner;
    public final q0.u0_2 $playerSettings;
    public final q0.u0_2 $scaleModes;
    public final q0.u0_2 $scaleState;
    public final q0.u0_2 $showSeekBar$delegate;
    public final q0.u0_2 $showUI$delegate;
    public final ThrottledTimeSource $speedState;

    public PlayerControlsContent(boolean lifecycleOwner, ThrottledTimeSource speedState, q0.u0_2 isPlayingState, q0.u0_2 showUiState, q0.u0_2 showSeekBarState, q0.u0_2 scaleState, q0.u0_2 scaleModes, q0.u0_2 playerSettings, g1.m_2 gradeState) {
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
    public final Object n(Object obj, Object obj2) {
        q0.n_2 $this$Composable = (q0.n_2) obj;
        // Work is skipped only when the low two bits of the second argument equal 2 and G()
        // returns true. For example, 6 & 3 is 2 and can skip, while 3 & 3 is 3 and always does the
        // work.
        if ((((Number) obj2).intValue() & 3) != 2 || !$this$Composable.G()) {
            Object[] objArr = {
                    PlaybackUtils.readToggleState(this.$isPlaying$delegate),
                    PlaybackUtils.getBooleanEnabled(this.$showUI$delegate),
                    Boolean.valueOf(this.$lifecycleOwner),
                    PlaybackUtils.readBooleanFlag(this.$showSeekBar$delegate),
                    PlaybackUtils.readBoolean(this.$scaleState),
                    PlaybackUtils.isExpanded(this.$scaleModes),
                    (Boolean) this.$playerSettings.getValue(),
            };
            $this$Composable.Z(424993479);
            // The non-short-circuit | makes both g and h run on every pass, even when the first
            // already reports a change.
            boolean changed = $this$Composable.g(this.$lifecycleOwner) | $this$Composable.h(this.$speedState);
            Object rememberedValue = $this$Composable.P();
            // A new PlaybackReadyCheck is made only when lifecycleOwner or speedState changed, or
            // when P() returned the q0.k_2.a marker; otherwise the earlier one is reused.
            if (changed || rememberedValue == q0.k_2.a) {
                rememberedValue = new PlaybackReadyCheck(this.$lifecycleOwner, this.$speedState, this.$isPlaying$delegate, this.$showUI$delegate, this.$scaleModes, this.$playerSettings, this.$showSeekBar$delegate, this.$scaleState, this.$gradeState, null);
                $this$Composable.k0(rememberedValue);
            }
            lg.f_2 function2 = (lg.f_2) rememberedValue;
            $this$Composable.r(false);
            q0.o_2.j(objArr, function2, $this$Composable);
        } else {
            $this$Composable.T();
        }
        return vf.b0_2.a;
    }
}
