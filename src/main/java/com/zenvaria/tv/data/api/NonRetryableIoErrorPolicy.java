/*
 * A Media3 load error policy that stops retrying when TrailerStreamSupport.isEndOfTrailerError
 * matches the load exception and otherwise uses the inherited retry delays.
 */
package com.zenvaria.tv.data.api;

public final class NonRetryableIoErrorPolicy extends androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy {
    public static final int $stable = 0;

    public NonRetryableIoErrorPolicy() {
        // -1 leaves the minimum retry count to the library's default for each data type.
        super(-1);
    }

    @Override
    public final long getRetryDelayMsFor(androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // An unset delay means the load is not retried
        return TrailerStreamSupport.isEndOfTrailerError(loadErrorInfo.exception) ? -9223372036854775807L : super.getRetryDelayMsFor(loadErrorInfo);
    }
}
