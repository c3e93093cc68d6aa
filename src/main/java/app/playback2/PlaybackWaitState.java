/*
 * Marker interface with no members, implemented by WaitingState.
 */
package app.playback2;

public interface PlaybackWaitState {}
