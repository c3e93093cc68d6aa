/*
 * Callback that takes a Composer and a number and runs one of two live-player functions with the
 * stored engine input and actions. Variant 0 launches the track effects and any other variant
 * renders the player; in both cases the integer argument is only cast and then dropped.
 */
package app.livetv;

import core.Unit;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class DispatchAction implements Function2 {
    public final int variant;
    /**
     * Holds the engine actions object, which both branches pass on unchanged.
     */
    public final LiveTvPlaybackEngineActions attachSurface;
    public final LiveTvPlaybackEngineInput input;

    public DispatchAction(LiveTvPlaybackEngineInput liveTvPlaybackEngineInput, LiveTvPlaybackEngineActions liveTvPlaybackEngineActions, int mask, int variant) {
        this.variant = variant;
        this.input = liveTvPlaybackEngineInput;
        this.attachSurface = liveTvPlaybackEngineActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (variant) {
            case 0:
                // Both branches build their change flags from 1, no matter what integer was passed
                // in.
                int changedFlags = ComposerUtils.updateChangedFlags(1);
                LivePlayerKt.launchTrackEffects(this.input, this.attachSurface, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = ComposerUtils.updateChangedFlags(1);
                LivePlayerKt.renderLivePlayer(this.input, this.attachSurface, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
