/*
 * Re-runs CollectionUtils.PlaybackSourceRow with arguments captured when the action was built: the
 * channel id, the source group and failure, the channel, the timeout, the profile, the token, the
 * user agent, the URL, and the start and result callbacks.
 */
package app.livetv;

public final class PlaybackStartAction implements functions.Function2 {
    public final long channelId;
    public final PlaybackSourceGroup sourceGroup;
    public final LiveTvSourceFailure sourceFailure;
    public final EnrichedChannel channel;
    public final long timeoutMs;
    public final String profile;
    public final int token;
    public final String userAgent;
    public final String url;
    public final functions.Function2 onStart;
    public final functions.Function1 onResult;

    public PlaybackStartAction(long channelId, PlaybackSourceGroup sourceGroup, LiveTvSourceFailure sourceFailure,
            EnrichedChannel channel, long timeoutMs, String profile, int token, String userAgent, String url,
            functions.Function2 onStart, functions.Function1 onResult, int changed) {
        this.channelId = channelId;
        this.sourceGroup = sourceGroup;
        this.sourceFailure = sourceFailure;
        this.channel = channel;
        this.timeoutMs = timeoutMs;
        this.profile = profile;
        this.token = token;
        this.userAgent = userAgent;
        this.url = url;
        this.onStart = onStart;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        runtime.Composer composer = (runtime.Composer) value1;
        // The changed flags are computed from the constant 1 on every call, not from the stored
        // values.
        int flags = runtime.ComposerUtils.updateChangedFlags(1);
        // The arguments go in constructor order, with the composer and the flags appended.
        CollectionUtils.PlaybackSourceRow(this.channelId, this.sourceGroup, this.sourceFailure, this.channel, this.timeoutMs, this.profile, this.token, this.userAgent, this.url, this.onStart, this.onResult, composer, flags);
        return stdlib.Unit.INSTANCE;
    }
}
