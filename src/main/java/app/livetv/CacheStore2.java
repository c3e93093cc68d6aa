/*
 * Holds a volatile generation counter, a hash map, an insertion-ordered map and size bounds that
 * start at 48 and 96.
 */
package app.livetv;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class CacheStore2 {
    public volatile int generation;
    public HashMap cache;
    public final LinkedHashMap lruEntries;
    public int minSize;
    public int maxSize;

    public CacheStore2() {
        this.cache = new HashMap();
        this.lruEntries = new LinkedHashMap();
        this.minSize = 48;
        this.maxSize = 96;
    }
}
