package app.epg;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {
   public final int id;

   public SortComparator(int id) {
      this.id = id;
   }

   @Override
   public final int compare(Object first, Object second) {
      // 0 and the default pass second before first, which reverses the order used by 4. 1 and 2
      // order programmes by start time, and 3 by endAt minus startAt. 6 orders by channel number,
      // 7 and 8 by rank. 9 orders by the sortKey of the item CollectionsKt.first takes from each list.
      switch (this.id) {
         case 0:
            return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) second).getValue(), (Integer) ((Map.Entry) first).getValue());
         case 1:
            return kotlin.comparisons.ComparisonsKt.compareValues(((EpgProgramme) first).startAt, ((EpgProgramme) second).startAt);
         case 2:
            return kotlin.comparisons.ComparisonsKt.compareValues(((EpgProgramme) first).startAt, ((EpgProgramme) second).startAt);
         case 3: {
            EpgProgramme firstProgramme = (EpgProgramme) first;
            Long firstDuration = firstProgramme.endAt - firstProgramme.startAt;
            EpgProgramme secondProgramme = (EpgProgramme) second;
            return kotlin.comparisons.ComparisonsKt.compareValues(firstDuration, secondProgramme.endAt - secondProgramme.startAt);
         }
         case 4:
            return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((Map.Entry) first).getValue(), (Comparable) ((Map.Entry) second).getValue());
         case 5:
            return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) first).getFirst(), (Integer) ((kotlin.Pair) second).getFirst());
         case 6:
            return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelRef) first).number, ((ChannelRef) second).number);
         case 7:
            return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelRef) first).rank, ((ChannelRef) second).rank);
         case 8:
            return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelRef) first).rank, ((ChannelRef) second).rank);
         case 9:
            return kotlin.comparisons.ComparisonsKt.compareValues(((FlaggedItem) kotlin.collections.CollectionsKt.first((List) first)).sortKey, ((FlaggedItem) kotlin.collections.CollectionsKt.first((List) second)).sortKey);
         default:
            return kotlin.comparisons.ComparisonsKt.compareValues((Long) ((Map.Entry) second).getValue(), (Long) ((Map.Entry) first).getValue());
      }
   }
}
