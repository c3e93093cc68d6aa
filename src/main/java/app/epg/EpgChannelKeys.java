/*
 * Groups a set of ids with two name lists, epgNames and names, into one value. Equality, hashing
 * and printing all use all three parts.
 */
package app.epg;

import com.zenvaria.tv.data.repository.RepositoryHelpers;
import java.util.List;
import java.util.Set;

public final class EpgChannelKeys {
   public static final int VERSION = 0;
   /**
    * Typed as Object, but the constructor only ever stores a Set here.
    */
   public final Object ids;
   public final List epgNames;
   public final List names;

   /**
    * The arguments arrive as epgNames, names, ids, which is not the ids-first order that equals,
    * hashCode and toString use.
    */
   public EpgChannelKeys(List epgNames, List names, Set ids) {
      this.ids = ids;
      this.epgNames = epgNames;
      this.names = names;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof EpgChannelKeys)) {
            return false;
         }

         EpgChannelKeys keys = (EpgChannelKeys)other;
         // Two distinct instances are equal only when ids, epgNames and names all match, checked
         // in that order.
         if (!this.ids.equals(keys.ids) || !this.epgNames.equals(keys.epgNames) || !this.names.equals(keys.names)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // Passes the ids hash times 31, the value 31 and epgNames to
      // RepositoryHelpers.hashWithObject, then adds the hash of names.
      int hash = RepositoryHelpers.hashWithObject(this.ids.hashCode() * 31, 31, this.epgNames);
      return this.names.hashCode() + hash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("EpgChannelKeys(ids=").append(this.ids).append(", epgNames=").append(this.epgNames).append(", names=");
      return builder.append(this.names).append(")").toString();
   }
}
