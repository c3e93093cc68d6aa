/*
 * Mutable tallies of succeeded, failed and skipped outcomes plus first and last timestamps;
 * isEmpty is true only when all five fields are zero.
 */
package app.sync3;

public final class SyncCounters {

    public int succeeded;

    public int failed;

    public int skipped;

    public long firstTimestamp;

    public long lastTimestamp;

    public final boolean isEmpty() {
        return this.succeeded == 0 && this.failed == 0 && this.skipped == 0 && this.firstTimestamp == 0L && this.lastTimestamp == 0L;
    }
}
