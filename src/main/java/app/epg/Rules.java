/*
 * Immutable set of visibility rules tagged with a revision: maps for categories, channels and
 * versions, flags for hiding new categories and new channels, plus created and groups lists.
 * hasHiddenEntries and isEmpty summarise the rules, while equals, hashCode and toString cover all
 * eight fields.
 */
package app.epg;

import java.util.List;
import java.util.Map;

public final class Rules {
   public final String revision;
   public final boolean newCategoriesHidden;
   public final boolean newChannelsHidden;
   /**
    * These four fields are declared as Object, but the constructor only stores a Map or List in
    * them, and the methods cast them back.
    */
   public final Object categories;
   public final Object channels;
   public final Object versions;
   public final Object created;
   public final Object groups;

   public Rules(String revision, boolean newCategoriesHidden, boolean newChannelsHidden, Map categories, Map channels, Map versions, List created, List groups) {
      this.revision = revision;
      this.newCategoriesHidden = newCategoriesHidden;
      this.newChannelsHidden = newChannelsHidden;
      this.categories = categories;
      this.channels = channels;
      this.versions = versions;
      this.created = created;
      this.groups = groups;
   }

   /**
    * Returns true when any of the three maps is non-empty or either new-item flag is set; the
    * created and groups lists play no part.
    */
   public final boolean hasHiddenEntries() {
      return (!((Map)this.categories).isEmpty()) || (!((Map)this.channels).isEmpty()) || (!((Map)this.versions).isEmpty()) || this.newCategoriesHidden || this.newChannelsHidden;
   }

   /**
    * Requires no hidden entries and an empty groups list, so a non-empty created list alone still
    * counts as empty.
    */
   public final boolean isEmpty() {
      return (!this.hasHiddenEntries()) && ((List)this.groups).isEmpty();
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof Rules)) {
            return false;
         }

         Rules rules = (Rules)other;
         // Fields are compared in declaration order, stopping at the first mismatch.
         if (!this.revision.equals(rules.revision) || this.newCategoriesHidden != rules.newCategoriesHidden || this.newChannelsHidden != rules.newChannelsHidden || !this.categories.equals(rules.categories) || !this.channels.equals(rules.channels) || !this.versions.equals(rules.versions) || !this.created.equals(rules.created) || !this.groups.equals(rules.groups)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // This is a 31-multiplier fold over all eight fields, with 1231 and 1237 standing in for
      // true and false.
      int hash = ((this.revision.hashCode() * 31 + (this.newCategoriesHidden ? 1231 : 1237)) * 31 + (this.newChannelsHidden ? 1231 : 1237)) * 31;
      hash = (this.categories.hashCode() + hash) * 31;
      hash = (this.channels.hashCode() + hash) * 31;
      hash = (this.versions.hashCode() + hash) * 31;
      hash = (this.created.hashCode() + hash) * 31;
      return this.groups.hashCode() + hash;
   }

   public String toString() {
      return "Rules(revision=" + this.revision + ", newCategoriesHidden=" + this.newCategoriesHidden + ", newChannelsHidden=" + this.newChannelsHidden + ", categories=" + this.categories + ", channels=" + this.channels + ", versions=" + this.versions + ", created=" + this.created + ", groups=" + this.groups + ")";
   }
}
