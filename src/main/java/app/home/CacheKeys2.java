package app.home;

/**
 * Holds two lambda wrappers, built once at class load, each around a singleton content.
 */
public abstract class CacheKeys2 {
    public static final y0.d_2 primaryCache;
    public static final y0.d_2 secondaryCache;

    static {
        RetryButtonContent retryButtonContent = RetryButtonContent.INSTANCE;
        primaryCache = new y0.d_2(retryButtonContent, false, -1228474172);
        SurfaceContent surfaceContent = SurfaceContent.INSTANCE;
        secondaryCache = new y0.d_2(surfaceContent, false, 1534338380);
    }
}
