/*
 * Holds one grabber's bitmap size, its copy-in-flight flag, the cache and the descriptor checker,
 * plus a tracker of failed frames. The static leaked and disabled flags are shared by every
 * instance. One successful non-blank copy sets leaked, which stops failures from disabling
 * grabbing.
 */
package app.thumbnail;

import android.os.Handler;

public final class SeekGrabber {

	public final int width;
    public final int height;

    public boolean copying;

    public final SeekGrabMonitor cache;

    public final DescriptorLeakChecker stats;

    public static volatile boolean leaked = false;
    public static volatile boolean disabled = false;
    public final counters.ValueTracker sampler = new counters.ValueTracker();

    public static final io.sentry.hints.j recentLog = new io.sentry.hints.j(20);

    public SeekGrabber(int width, int height, SeekGrabMonitor cache, DescriptorLeakChecker stats) {
    	// The first frame id is counted as a change unless it equals Integer.MIN_VALUE.
    	sampler.last = Integer.MIN_VALUE;
        this.width = width;
        this.height = height;
        this.cache = cache;
        this.stats = stats;
    }

    // Counts distinct frames whose copy failed; after four, with no copy ever succeeding, grabbing stops.
    public void noteFrameValue(int value) {
        counters.ValueTracker tracker = sampler;
        if (value != tracker.last) {
            tracker.last = value;
            tracker.changes += 1;
        }

        // Repeated failures on the same frame count once. Failures on frames 5, 6, 7 and 8 disable
        // grabbing.
        if (tracker.changes >= 4
        		)
        	if(!leaked) {
        		disabled = true;
        	}
    }

    public static Handler mainHandler;
}
