/*
 * Reads the player's current DefaultTrackSelector parameters, rebuilds them with the width,
 * height, bitrate and frame-rate caps from a LiveTvTrackCap, and sets the result back on the
 * selector. invoke obtains a fresh instance through create, runs its invokeSuspend once with Unit,
 * and returns Unit. The body contains no suspending call, so the parameters are set before invoke
 * returns.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * This coroutine body applies the LiveTvTrackCap limits to the player's track selection. If the
 * selector is not an androidx.media3.exoplayer.trackselection.DefaultTrackSelector, nothing changes.
 */
public final class TrackLimitApplier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExoPlayer $player;
    public final LiveTvTrackCap $trackCap;

    public TrackLimitApplier(ExoPlayer $player, LiveTvTrackCap $trackCap, kotlin.coroutines.Continuation continuation) {
        // The arity of 2 matches Function2's two arguments, the scope and the continuation.
        super(2, continuation);
        this.$player = $player;
        this.$trackCap = $trackCap;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        // create copies the captured player and cap into a new instance bound to the given
        // continuation, so one lambda can be invoked repeatedly.
        TrackLimitApplier lambda = (TrackLimitApplier) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new TrackLimitApplier(this.$player, this.$trackCap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the player is touched.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.media3.exoplayer.ExoPlayer player = this.$player;
        androidx.media3.exoplayer.trackselection.DefaultTrackSelector selector = null;
        androidx.media3.exoplayer.trackselection.TrackSelector trackSelector = player.getTrackSelector();
        if (trackSelector instanceof androidx.media3.exoplayer.trackselection.DefaultTrackSelector) {
            selector = (androidx.media3.exoplayer.trackselection.DefaultTrackSelector) trackSelector;
        }

        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (selector == null) {
            return unit;
        }

        androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters = selector.getParameters();
        // buildUpon starts from the current parameters, so settings other than these four video
        // caps are kept.
        androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
        LiveTvTrackCap trackCap = this.$trackCap;
        Integer maxWidth = trackCap.getMaxWidth();
        // A null cap becomes Integer.MAX_VALUE, which leaves that axis unconstrained. For example,
        // maxWidth null and maxHeight 720 give setMaxVideoSize(2147483647, 720), which limits
        // height only.
        int width = maxWidth != null ? maxWidth.intValue() : Integer.MAX_VALUE;
        Integer maxHeight = trackCap.getMaxHeight();
        int height = maxHeight != null ? maxHeight.intValue() : Integer.MAX_VALUE;
        builder.setMaxVideoSize(width, height);
        Integer maxBitrate = trackCap.getMaxBitrate();
        // The builder declares maxVideoFrameRate before maxVideoBitrate, so its fields don't follow the order
        // in which the caps are read.
        builder.setMaxVideoBitrate(maxBitrate != null ? maxBitrate.intValue() : Integer.MAX_VALUE);
        Integer maxFrameRate = trackCap.getMaxFrameRate();
        // Each cap replaces whatever the old parameters held. A null cap therefore removes an
        // earlier limit instead of keeping it.
        builder.setMaxVideoFrameRate(maxFrameRate != null ? maxFrameRate.intValue() : Integer.MAX_VALUE);
        // Applies the built copy in a single call, so all four caps take effect together.
        selector.setParameters(builder.build());

        return unit;
    }
}
