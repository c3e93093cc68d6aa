/*
 * Maps MediaType ordinals to case numbers: MOVIE to 1, TV to 2 and any other constant to 0; a
 * missing constant is skipped, not fatal.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[MediaType.values().length];
      try {
         mapping[MediaType.MOVIE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MediaType.TV.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
