/*
 * Mutable holder of playback position fields with no synchronization; its Long fields stay null
 * until assigned.
 */
package app.livetv;

public final class PositionState {
    public LiveTvProgressSample session;
    public long positionMs;
    public long durationMs;
    public Long startMs;
    public Long endMs;
    public boolean isPaused;
    public long lastUpdateMs;
    public Long resumeMs;
}
