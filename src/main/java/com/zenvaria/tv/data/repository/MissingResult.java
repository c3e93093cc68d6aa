package com.zenvaria.tv.data.repository;

/**
 * Singleton ResultMarker that prints as "Missing". equals holds for any MissingResult and hashCode
 * is a fixed number, so every instance compares and hashes alike.
 */
public final class MissingResult implements ResultMarker {
   public static final MissingResult INSTANCE = new MissingResult();
   public static final int $stable = 0;

   @Override
   public String toString() {
      return "Missing";
   }

   @Override
   public int hashCode() {
      return 1733702102;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof MissingResult) ? false : true;
      }
   }
}
