package app.epg;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * String-to-Epg map capped at 4096 entries. With accessOrder true, eviction drops the least
 * recently accessed entry. With false, it drops the oldest inserted entry.
 */
public final class LruMap extends LinkedHashMap implements Map {
    /**
     * i is the initial capacity, f the load factor, and z selects access order as in
     * LinkedHashMap.
     */
    public LruMap(int i, float f, boolean z) {
        super(i, f, z);
    }

    @Override
    public final Object compute(Object obj, BiFunction function) {
        // The compute, merge and replace defaults delegate to the desugared j$ Map helpers, which
        // call back into get, put and remove here.
        return super.compute(obj, function);
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        return super.computeIfAbsent(obj, function);
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction function) {
        return super.computeIfPresent(obj, function);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key that is not a String can never be stored, so the lookup answers false without
        // touching the table.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof Epg)) {
            return false;
        }
        return super.containsValue((Epg) obj);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Epg get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (Epg) super.get((String) obj);
    }

    @Override
    public final Epg getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            // A key that is not a String returns the caller's default unchanged.
            return (Epg) obj2;
        }
        return (Epg) super.getOrDefault((String) obj, (Epg) obj2);
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction function) {
        return super.merge(obj, obj2, function);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        return super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Epg remove(Object obj) {
        // A mismatched key type removes nothing and reports null, just like an absent key.
        if (!(obj instanceof String)) {
            return null;
        }
        return (Epg) super.remove((String) obj);
    }

    // Drops the eldest entry once the map holds more than 4096 entries.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        return super.size() > 4096;
    }

    @Override
    public final Object replace(Object obj, Object obj2) {
        return super.replace(obj, obj2);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        return super.replace(obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return false;
        }
        // Both key and value types must match before anything is removed; otherwise this returns
        // false.
        if (!(obj2 instanceof Epg)) {
            return false;
        }
        return super.remove((String) obj, (Epg) obj2);
    }
}
