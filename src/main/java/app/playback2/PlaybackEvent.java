/*
 * Marker interface for playback events; StallWarning implements it and carries the data.
 */
package app.playback2;

public interface PlaybackEvent {
}
