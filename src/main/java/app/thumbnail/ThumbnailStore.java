/*
 * A store of byte data keyed by timestamp, where each put carries a media3 Format.
 */
package app.thumbnail;

import androidx.media3.common.Format;

public interface ThumbnailStore {
    boolean contains(long timestamp);

    boolean isEmpty();

    void put(long timestamp, byte[] data, Format format);
}
