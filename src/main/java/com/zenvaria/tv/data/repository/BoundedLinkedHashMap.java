/*
 * A LinkedHashMap capped at 192 entries, holding CachedDecision values under EligibilityKey keys.
 * The constructor passes accessOrder through; when it is true, reads and writes move an entry to
 * the end, so removeEldestEntry drops the least recently used entry, and otherwise it drops the
 * oldest inserted one. Lookups, removals and containment checks test the type first, so a key or
 * value of any other type counts as absent and never reaches the parent map.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundedLinkedHashMap extends LinkedHashMap implements Map {

	public BoundedLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	/**
	 * compute, computeIfAbsent, merge, putIfAbsent, replace and replaceAll go straight to
	 * LinkedHashMap with no type test; the ones that insert still trigger removeEldestEntry
	 * afterwards.
	 */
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

	// Keeps at most 192 entries, evicting the eldest one.
	@Override
	public final boolean removeEldestEntry(java.util.Map.Entry entry) {
		// LinkedHashMap asks this after each insertion, so the 193rd entry pushes out the eldest
		// and the size settles back at 192.
		return super.size() > 192;
	}

	@Override
	public final boolean containsKey(Object key) {
		// Any key that is not an EligibilityKey, null included, reports false without consulting
		// the parent map.
		if (key instanceof EligibilityKey) {
			return super.containsKey((EligibilityKey) key);
		}
		return false;
	}

	@Override
	public final boolean containsValue(Object value) {
		if (value instanceof CachedDecision) {
			return super.containsValue((CachedDecision) value);
		}
		return false;
	}

	@Override
	public final void forEach(BiConsumer consumer) {
		super.forEach(consumer);
	}

	@Override
	public final Object get(Object key) {
		if (key instanceof EligibilityKey) {
			return (CachedDecision) super.get((EligibilityKey) key);
		}
		return null;
	}

	@Override
	public final Object getOrDefault(Object key, Object defaultValue) {
		// A key of another type returns defaultValue untouched; otherwise the parent lookup runs
		// with the default cast to CachedDecision.
		return !(key instanceof EligibilityKey) ? defaultValue : (CachedDecision) super.getOrDefault((EligibilityKey) key, (CachedDecision) defaultValue);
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
	public final Object remove(Object key) {
		// A key of another type removes nothing and returns null, the same as a missing key.
		if (key instanceof EligibilityKey) {
			return (CachedDecision) super.remove((EligibilityKey) key);
		}
		return null;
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
		// Both the key and the value must have the expected types; otherwise nothing is removed
		// and false comes back.
		if (!(key instanceof EligibilityKey)) {
			return false;
		}
		return !(value instanceof CachedDecision) ? false : super.remove((EligibilityKey) key, (CachedDecision) value);
	}
}
