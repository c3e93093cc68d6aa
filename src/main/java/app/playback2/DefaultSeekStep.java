/*
 * Holds one process-wide Compose integer state that starts at 0; every caller reads and writes the
 * same instance.
 */
package app.playback2;

public abstract class DefaultSeekStep {
    public static final androidx.compose.runtime.MutableIntState defaultSeekStep = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);

    /** The shared counter, as MainActivityCollector reads it. */
    public static final androidx.compose.runtime.MutableIntState getDefaultSeekStep() {
        return defaultSeekStep;
    }
}
