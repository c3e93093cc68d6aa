/*
 * Pairs an EpgList with an int index, both fixed at construction.
 */
package app.epg;

public final class IndexedSource {
   public final EpgList value;
   public final int index;

   public IndexedSource(EpgList value, int index) {
      this.value = value;
      this.index = index;
   }
}
