/*
 * Builds five static y0.d_2 values once, when the class initializes. Each wraps one
 * AudioTrackLambdas entry together with false and its own integer constant. The class is abstract
 * and has only these fields, so callers read the prebuilt values and never create an instance.
 */
package app.playback2;

public abstract class PlaybackSpecs {
    public static final y0.d_2 hiddenContentLambda;
    public static final y0.d_2 translatingIndicatorLambda;
    public static final y0.d_2 hideContentLambda;
    public static final y0.d_2 noAudioTracksPlainLambda;
    public static final y0.d_2 noAudioTracksStyledLambda;

    static {
        AudioTrackLambdas hiddenContent = AudioTrackLambdas.hiddenContent;
        hiddenContentLambda = new y0.d_2(hiddenContent, false, 1628293785);
        AudioTrackLambdas translatingIndicator = AudioTrackLambdas.translatingIndicator;
        translatingIndicatorLambda = new y0.d_2(translatingIndicator, false, 1613390530);
        AudioTrackLambdas hideContent = AudioTrackLambdas.hideContent;
        hideContentLambda = new y0.d_2(hideContent, false, 866805357);
        AudioTrackLambdas noAudioTracksPlain = AudioTrackLambdas.noAudioTracksPlain;
        noAudioTracksPlainLambda = new y0.d_2(noAudioTracksPlain, false, 854010532);
        AudioTrackLambdas noAudioTracksStyled = AudioTrackLambdas.noAudioTracksStyled;
        noAudioTracksStyledLambda = new y0.d_2(noAudioTracksStyled, false, 1324185537);
    }
}
