/*
 * Declares no members; implementers share only this type.
 */
package com.zenvaria.tv.data.repository;

public interface PlaybackMarker {
}
