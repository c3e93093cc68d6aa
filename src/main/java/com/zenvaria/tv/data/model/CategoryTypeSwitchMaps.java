/*
 * Builds a table from BrowseCategory ordinal to a switch case number: DECADE gives 1, STUDIO gives
 * 2, NETWORK gives 3, and every other category keeps the array default 0.
 */
package com.zenvaria.tv.data.model;

public final class CategoryTypeSwitchMaps {

	public static final class SwitchMapHolder {
		public static final int[] $EnumSwitchMapping$0;

		static {
			int[] mapping = new int[BrowseCategory.values().length];
			try {
				// Each write sits in its own try block, so a NoSuchFieldError for one constant
				// leaves only that slot at 0 and class setup still finishes.
				mapping[BrowseCategory.DECADE.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				mapping[BrowseCategory.STUDIO.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				mapping[BrowseCategory.NETWORK.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			$EnumSwitchMapping$0 = mapping;
		}
	}
}
