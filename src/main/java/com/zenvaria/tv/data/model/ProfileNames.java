/*
 * Defines the string codes for list profiles, addon profiles and origins, and checks free-form
 * input against the two profile sets. Both normalize methods take the same path: null stays null,
 * surrounding whitespace is trimmed, the text is lower-cased with Locale.ROOT, and the result is
 * returned only if it is one of the known codes. The origin codes belong to neither set, so
 * neither method accepts them.
 */
package com.zenvaria.tv.data.model;


import java.util.Locale;
import java.util.Set;

public final class ProfileNames {
	public static final String ADDON_INTERNATIONAL = "internacional";
	public static final String ADDON_PTBR = "ptbr";
	public static final String ADDON_SUBTITLED = "legendado";
	public static final String ADDON_UNKNOWN = "desconhecido";
	public static final int $stable = 0;
	public static final ProfileNames INSTANCE = new ProfileNames();
	public static final String LIST_BRAZILIAN = "brasileira";
	public static final String LIST_MARKS = "marcas";
	public static final String LIST_ORIGINAL = "original";
	public static final String ORIGIN_ADDON = "addon";
	public static final String ORIGIN_LIST = "list";
	public static final String ORIGIN_NUVIO = "nuvio";
	private static final Set<String> addonProfiles;
	private static final Set<String> listProfiles;

	static {
		// The codes normalizeListProfile accepts; an addon code such as ptbr is not among them.
		listProfiles = kotlin.collections.SetsKt.setOf(new String[]{"brasileira", "original", "marcas"});
		// The codes normalizeAddonProfile accepts; a list code such as original is rejected here.
		addonProfiles = kotlin.collections.SetsKt.setOf(new String[]{"ptbr", "legendado", "internacional", "desconhecido"});
	}

	private ProfileNames() {
	}

	// Trims and lower-cases the value; returns it only if it is a known list profile.
	public static String normalizeListProfile(String value) {
		if (value == null) {
			return null;
		} else {
			String trimmed = kotlin.text.StringsKt.trim(value).toString();
			if (trimmed == null) {
				return null;
			} else {
				// Locale.ROOT keeps lower-casing the same whatever the device language, so "
				// MARCAS " becomes "marcas" everywhere.
				Locale locale = Locale.ROOT;
				String lower = trimmed.toLowerCase(locale);
				// Anything outside the set gives null, including an empty or whitespace-only
				// string.
				if (!ProfileNames.listProfiles.contains(lower)) {
					return null;
				}
				return lower;
			}
		}
	}

	// Trims and lower-cases the value; returns it only if it is a known addon profile.
	public static String normalizeAddonProfile(String value) {
		if (value == null) {
			return null;
		} else {
			String trimmed = kotlin.text.StringsKt.trim(value).toString();
			if (trimmed == null) {
				return null;
			} else {
				Locale locale = Locale.ROOT;
				String lower = trimmed.toLowerCase(locale);
				// Same rule against addonProfiles: "PTBR" returns "ptbr" and "pt-br" returns null.
				if (!ProfileNames.addonProfiles.contains(lower)) {
					return null;
				}
				return lower;
			}
		}
	}
}
