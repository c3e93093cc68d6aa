/*
 * Marker type with no members; ShelfMenuKey implements it.
 */
package app.playback3;

public interface ShelfItem {}
