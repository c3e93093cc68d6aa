/*
 * Declares an interface with no members; implementing it adds no methods.
 */
package app.playback3;

public interface Marker {}
