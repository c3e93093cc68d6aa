/*
 * Two ordinal lookup tables: $EnumSwitchMapping$0 maps MediaType MOVIE to 1 and TV to 2, and
 * $EnumSwitchMapping$1 maps BrowseCategory FRANCHISE, SERVICE and GENRE to 1, 2 and 3.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.BrowseCategory;
import com.zenvaria.tv.data.model.MediaType;

public abstract class SwitchMappings {
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;

  static {
    final int[] mapping = new int[MediaType.values().length];
    // Each write has its own try, so a constant missing at runtime leaves only its slot at 0, the
    // value unlisted constants also get.
    try {
      mapping[MediaType.MOVIE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[MediaType.TV.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
    final int[] collectionMapping = new int[BrowseCategory.values().length];
    try {
      collectionMapping[BrowseCategory.FRANCHISE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      collectionMapping[BrowseCategory.SERVICE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      collectionMapping[BrowseCategory.GENRE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = collectionMapping;
  }
}
