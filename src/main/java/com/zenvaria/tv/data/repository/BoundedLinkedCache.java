/*
 * Caches strings per PlaybackMediaIdentity in a LinkedHashMap holding at most 64 entries.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;
import java.util.LinkedHashMap;
import java.util.Map;

/** LinkedHashMap<PlaybackMediaIdentity, String> that evicts its eldest entry beyond 64 entries. */
public final class BoundedLinkedCache extends LinkedHashMap<PlaybackMediaIdentity, String> {
    public BoundedLinkedCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<PlaybackMediaIdentity, String> eldest) {
        // The 65th insertion returns true and evicts the eldest entry: the least recently accessed
        // one if accessOrder is true, otherwise the oldest inserted one.
        return this.size() > 64;
    }
}
