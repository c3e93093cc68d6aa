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
        hiddenContentLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(hiddenContent, false, 1628293785);
        AudioTrackLambdas translatingIndicator = AudioTrackLambdas.translatingIndicator;
        translatingIndicatorLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(translatingIndicator, false, 1613390530);
        AudioTrackLambdas hideContent = AudioTrackLambdas.hideContent;
        hideContentLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(hideContent, false, 866805357);
        AudioTrackLambdas noAudioTracksPlain = AudioTrackLambdas.noAudioTracksPlain;
        noAudioTracksPlainLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(noAudioTracksPlain, false, 854010532);
        AudioTrackLambdas noAudioTracksStyled = AudioTrackLambdas.noAudioTracksStyled;
        noAudioTracksStyledLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(noAudioTracksStyled, false, 1324185537);
    }
}
