/*
 * Pairs a set of strings with a long validUntilMs in final fields. The set reference is kept as
 * passed, so later changes to it show through getFamilies.
 */
package com.zenvaria.tv.data.repository;

import java.util.Set;

public final class FamilyCache {
   private final Set<String> families;
   private final long validUntilMs;

   public FamilyCache(Set<String> families, long validUntilMs) {
      this.families = families;
      this.validUntilMs = validUntilMs;
   }

   public final Set<String> getFamilies() {
      return this.families;
   }

   public final long getValidUntilMs() {
      return this.validUntilMs;
   }
}
