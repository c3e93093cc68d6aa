/*
 * Keeps up to 4096 Epg values under String keys in a LinkedHashMap and evicts the eldest entry
 * once a put pushes the size past that cap. The key- and value-reading methods check types first.
 * A lookup with a non-String key, or a removal with a non-Epg value, answers false, null or the
 * given default without reaching the map. The compute, merge, putIfAbsent, replace, replaceAll and
 * forEach overrides only delegate to LinkedHashMap.
 */
package app.epg;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class LruMap extends LinkedHashMap implements Map {
    /**
     * initialCapacity, loadFactor and accessOrder are passed on as in LinkedHashMap.
     */
    public LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        // With accessOrder true, get moves the entry it reads to the end, so eviction drops the
        // least recently read entry. With false, eviction drops the oldest insertion.
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final Object compute(Object key, BiFunction function) {
        return super.compute(key, function);
    }

    @Override
    public final Object computeIfAbsent(Object key, Function function) {
        return super.computeIfAbsent(key, function);
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction function) {
        return super.computeIfPresent(key, function);
    }

    @Override
    public final boolean containsKey(Object key) {
        // containsKey does not count as an access, so checking for a key leaves the eviction order
        // unchanged.
        if (!(key instanceof String)) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof Epg)) {
            return false;
        }
        return super.containsValue((Epg) value);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Epg get(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (Epg) super.get((String) key);
    }

    @Override
    public final Epg getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            return (Epg) defaultValue;
        }
        return (Epg) super.getOrDefault((String) key, (Epg) defaultValue);
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction function) {
        return super.merge(key, value, function);
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        return super.putIfAbsent(key, value);
    }

    @Override
    public final Epg remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (Epg) super.remove((String) key);
    }

    // Drops the eldest entry once the map holds more than 4096 entries.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // Example: with 4096 entries, putting a new key makes the size 4097, this returns true and
        // the eldest entry is removed, bringing the size back to 4096. Replacing the value of an
        // existing key keeps the size at 4096 and removes nothing.
        return super.size() > 4096;
    }

    @Override
    public final Object replace(Object key, Object value) {
        return super.replace(key, value);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        return super.replace(key, oldValue, newValue);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof Epg)) {
            return false;
        }
        return super.remove((String) key, (Epg) value);
    }
}
