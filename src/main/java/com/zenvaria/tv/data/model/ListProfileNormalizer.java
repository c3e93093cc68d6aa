/*
 * Static wrapper over ProfileNames.normalizeListProfile, so null or unknown input gives null.
 */
package com.zenvaria.tv.data.model;

public final class ListProfileNormalizer {
	public static final String normalize(String value) {
		return ProfileNames.normalizeListProfile(value);
	}
}
