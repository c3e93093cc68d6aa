/*
 * Holds four counters from a hiding pass: hidden versions, channels kept because they exist only
 * in those versions, channels hidden, and empty categories dropped. Equality and hashing use all
 * four counters in that order.
 */
package app.epg;

public final class HiddenCounts {
   public final int hiddenVersions;
   public final int keptChannels;
   public final int hiddenChannels;
   public final int emptyCategories;

   public HiddenCounts(int hiddenVersions, int keptChannels, int hiddenChannels, int emptyCategories) {
      this.hiddenVersions = hiddenVersions;
      this.keptChannels = keptChannels;
      this.hiddenChannels = hiddenChannels;
      this.emptyCategories = emptyCategories;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof HiddenCounts)) {
         return false;
      }
      HiddenCounts counts = (HiddenCounts) other;
      if (this.hiddenVersions != counts.hiddenVersions) {
         return false;
      }
      if (this.keptChannels != counts.keptChannels) {
         return false;
      }
      if (this.hiddenChannels != counts.hiddenChannels) {
         return false;
      }
      return this.emptyCategories == counts.emptyCategories;
   }

   @Override
   public final int hashCode() {
      // This is a 31-multiplier fold. For example, counts 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 =
      // 31810.
      return ((this.hiddenVersions * 31 + this.keptChannels) * 31 + this.hiddenChannels) * 31 + this.emptyCategories;
   }

   @Override
   public final String toString() {
      // Builds a Portuguese summary sentence rather than a field listing. For example, 2, 5, 7, 1
      // reads as 2 hidden versions, 5 channels kept because they exist only in them, 7 channels
      // out, and 1 empty category out.
      return this.hiddenVersions + " vers\u00f5es escondidas, " + this.keptChannels
            + " canais mantidos por s\u00f3 existirem nelas, " + this.hiddenChannels
            + " canais fora, " + this.emptyCategories + " categorias vazias fora";
   }
}
