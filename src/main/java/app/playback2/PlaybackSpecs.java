package app.playback2;

/**
 * Each wrapper pairs an AudioTrackLambdas entry with false and a fixed integer. All are built once
 * when the class loads and then shared.
 */
public abstract class PlaybackSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambda hiddenContentLambda;
    public static final androidx.compose.runtime.internal.ComposableLambda translatingIndicatorLambda;
    public static final androidx.compose.runtime.internal.ComposableLambda hideContentLambda;
    public static final androidx.compose.runtime.internal.ComposableLambda noAudioTracksPlainLambda;
    public static final androidx.compose.runtime.internal.ComposableLambda noAudioTracksStyledLambda;

    static {
        AudioTrackLambdas hiddenContent = AudioTrackLambdas.hiddenContent;
        hiddenContentLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1628293785, false, hiddenContent);
        AudioTrackLambdas translatingIndicator = AudioTrackLambdas.translatingIndicator;
        translatingIndicatorLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1613390530, false, translatingIndicator);
        AudioTrackLambdas hideContent = AudioTrackLambdas.hideContent;
        hideContentLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(866805357, false, hideContent);
        AudioTrackLambdas noAudioTracksPlain = AudioTrackLambdas.noAudioTracksPlain;
        noAudioTracksPlainLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(854010532, false, noAudioTracksPlain);
        AudioTrackLambdas noAudioTracksStyled = AudioTrackLambdas.noAudioTracksStyled;
        noAudioTracksStyledLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1324185537, false, noAudioTracksStyled);
    }
}
