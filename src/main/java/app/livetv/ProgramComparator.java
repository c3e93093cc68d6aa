/*
 * Orders EnrichedChannel values by the score ChannelVariantsKt.variantScore gives each one against
 * the favorite and hidden id sets, comparing the two scores with ComparatorUtils.compare. Both
 * switch branches are the same, so kind does not change the order. The sets are read on every
 * compare, so changing them during a sort can give inconsistent results.
 */
package app.livetv;

import app.imageloader.ComparatorUtils;
import java.util.Comparator;
import java.util.Set;

public final class ProgramComparator implements Comparator {

   public final int kind;


   public final Set favoriteIds;
   public final Set hiddenIds;

   public ProgramComparator(Set favoriteIds, Set hiddenIds, int kind) {
      this.kind = kind;
      this.favoriteIds = favoriteIds;
      this.hiddenIds = hiddenIds;
   }

   @Override
   public int compare(Object a, Object b) {
      switch(this.kind) {
      case 0:
         // Both arguments must be EnrichedChannel, or the casts throw ClassCastException.
         EnrichedChannel channel = (EnrichedChannel)a;
         return ComparatorUtils.compare(ChannelVariantsKt.variantScore(channel, this.favoriteIds, this.hiddenIds), ChannelVariantsKt.variantScore((EnrichedChannel)b, this.favoriteIds, this.hiddenIds));
      default:
         channel = (EnrichedChannel)a;
         return ComparatorUtils.compare(ChannelVariantsKt.variantScore(channel, this.favoriteIds, this.hiddenIds), ChannelVariantsKt.variantScore((EnrichedChannel)b, this.favoriteIds, this.hiddenIds));
      }
   }
}
