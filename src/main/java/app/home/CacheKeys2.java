/*
 * Builds two static ComposableLambdaImpl instances once, when the class loads: primaryCache wraps
 * the RetryButtonContent singleton and secondaryCache wraps SurfaceContent, each under its own
 * fixed integer key and with false as the second argument.
 */
package app.home;

public abstract class CacheKeys2 {
    public static final androidx.compose.runtime.internal.ComposableLambda primaryCache;
    public static final androidx.compose.runtime.internal.ComposableLambda secondaryCache;

    static {
        RetryButtonContent retryButtonContent = RetryButtonContent.INSTANCE;
        primaryCache = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1228474172, false, retryButtonContent);
        SurfaceContent surfaceContent = SurfaceContent.INSTANCE;
        secondaryCache = new androidx.compose.runtime.internal.ComposableLambdaImpl(1534338380, false, surfaceContent);
    }
}
