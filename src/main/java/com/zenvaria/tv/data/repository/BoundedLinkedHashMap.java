package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundedLinkedHashMap extends LinkedHashMap implements Map {

	/**
	 * With accessOrder true, a get moves the entry to the end, so eviction drops the least
	 * recently used entry. With false it drops the oldest inserted entry.
	 */
	public BoundedLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	@Override
	public final Object compute(Object obj, BiFunction function) {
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

	// Keeps at most 192 entries, evicting the eldest one.
	@Override
	public final boolean removeEldestEntry(java.util.Map.Entry entry) {
		// The check runs after an insert, so size reaches 193 for a moment and then settles back
		// at 192.
		return super.size() > 192;
	}

	@Override
	public final boolean containsKey(Object obj) {
		// Keys that are not an EligibilityKey are never present, so they return false without a
		// lookup.
		if (obj instanceof EligibilityKey) {
			return super.containsKey((EligibilityKey) obj);
		}
		return false;
	}

	@Override
	public final boolean containsValue(Object obj) {
		if (obj instanceof CachedDecision) {
			return super.containsValue((CachedDecision) obj);
		}
		return false;
	}

	@Override
	public final void forEach(BiConsumer consumer) {
		super.forEach(consumer);
	}

	@Override
	public final Object get(Object obj) {
		// A key of any other type returns null, the same as a missing entry.
		if (obj instanceof EligibilityKey) {
			return (CachedDecision) super.get((EligibilityKey) obj);
		}
		return null;
	}

	@Override
	public final Object getOrDefault(Object obj, Object obj2) {
		// A key of a foreign type gets the caller's default back instead of a lookup.
		return !(obj instanceof EligibilityKey) ? obj2 : (CachedDecision) super.getOrDefault((EligibilityKey) obj, (CachedDecision) obj2);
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
	public final Object remove(Object obj) {
		// Keys of a foreign type remove nothing and return null.
		if (obj instanceof EligibilityKey) {
			return (CachedDecision) super.remove((EligibilityKey) obj);
		}
		return null;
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
		// Both the key and the value must have the expected types, otherwise the call returns
		// false and removes nothing.
		if (!(obj instanceof EligibilityKey)) {
			return false;
		}
		return !(obj2 instanceof CachedDecision) ? false : super.remove((EligibilityKey) obj, (CachedDecision) obj2);
	}
}
