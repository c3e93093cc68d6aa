package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * This coroutine body applies the LiveTvTrackCap limits to the player's track selection. If the
 * selector is not an s5.p_2, nothing changes.
 */
public final class TrackLimitApplier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExoPlayer $player;
    public final LiveTvTrackCap $trackCap;

    public TrackLimitApplier(ExoPlayer $player, LiveTvTrackCap $trackCap, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$player = $player;
        this.$trackCap = $trackCap;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
        TrackLimitApplier lambda = (TrackLimitApplier) create(scope, (kotlin.coroutines.Continuation) p1);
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
        kotlin.ResultKt.throwOnFailure(result);
        d5.i0_2 player = (d5.i0_2) this.$player;
        player.s0();
        s5.p_2 selector = null;
        s5.t_2 trackSelector = player.i;
        if (trackSelector instanceof s5.p_2) {
            selector = (s5.p_2) trackSelector;
        }

        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (selector == null) {
            return unit;
        }

        s5.k_2 parameters = selector.e;
        // Building starts from the selector's current parameters, so settings other than these
        // four caps carry over.
        s5.j builder = new s5.j(parameters);
        LiveTvTrackCap trackCap = this.$trackCap;
        Integer maxWidth = trackCap.maxWidth;
        // An absent cap becomes Integer.MAX_VALUE. For example, maxHeight 720 with the rest null
        // gives height 720 and the largest int for width, bitrate and frame rate.
        int width = maxWidth != null ? maxWidth.intValue() : Integer.MAX_VALUE;
        Integer maxHeight = trackCap.maxHeight;
        int height = maxHeight != null ? maxHeight.intValue() : Integer.MAX_VALUE;
        builder.a = width;
        builder.b = height;
        Integer maxBitrate = trackCap.maxBitrate;
        // The builder keeps bitrate in d and frame rate in c, so its fields don't follow the order
        // in which the caps are read.
        builder.d = maxBitrate != null ? maxBitrate.intValue() : Integer.MAX_VALUE;
        Integer maxFrameRate = trackCap.maxFrameRate;
        builder.c = maxFrameRate != null ? maxFrameRate.intValue() : Integer.MAX_VALUE;
        selector.b(new s5.k_2(builder));

        return unit;
    }
}
