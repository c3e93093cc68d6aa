package app.livetv;

/** Marker for progress states such as {@link WaitProgress}. */
public interface ProgressDelay extends PlaybackRecoveryAction {
}
