/*
 * One Comparator whose id chooses which keys it extracts and hands to x3.m_2.d. The keys are
 * Map.Entry values, EpgProgramme start times or durations, the p field of vf.l_2, ChannelRef
 * numbers or ranks, or the sortKey of the FlaggedItem that wf.o_2.P returns for each list.
 */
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
      switch (this.id) {
         case 0:
            // Passes the second entry's value first, the reverse of cases 1 through 9.
            return x3.m_2.d((Integer) ((Map.Entry) second).getValue(), (Integer) ((Map.Entry) first).getValue());
         case 1:
            // Cases 1 and 2 extract the same startAt key, as do cases 7 and 8 with rank.
            return x3.m_2.d(((EpgProgramme) first).startAt, ((EpgProgramme) second).startAt);
         case 2:
            return x3.m_2.d(((EpgProgramme) first).startAt, ((EpgProgramme) second).startAt);
         case 3: {
            EpgProgramme firstProgramme = (EpgProgramme) first;
            // Duration is endAt minus startAt; for example, start 100 and end 400 give 300.
            Long firstDuration = firstProgramme.endAt - firstProgramme.startAt;
            EpgProgramme secondProgramme = (EpgProgramme) second;
            return x3.m_2.d(firstDuration, secondProgramme.endAt - secondProgramme.startAt);
         }
         case 4:
            // Entry values are cast to Comparable, so any mutually comparable value type works
            // here.
            return x3.m_2.d((Comparable) ((Map.Entry) first).getValue(), (Comparable) ((Map.Entry) second).getValue());
         case 5:
            return x3.m_2.d((Integer) ((vf.l_2) first).p, (Integer) ((vf.l_2) second).p);
         case 6:
            return x3.m_2.d(((ChannelRef) first).number, ((ChannelRef) second).number);
         case 7:
            return x3.m_2.d(((ChannelRef) first).rank, ((ChannelRef) second).rank);
         case 8:
            return x3.m_2.d(((ChannelRef) first).rank, ((ChannelRef) second).rank);
         case 9:
            return x3.m_2.d(((FlaggedItem) wf.o_2.P((List) first)).sortKey, ((FlaggedItem) wf.o_2.P((List) second)).sortKey);
         default:
            // Covers every id above 9 and, like case 0, passes the second entry's Long value
            // first.
            return x3.m_2.d((Long) ((Map.Entry) second).getValue(), (Long) ((Map.Entry) first).getValue());
      }
   }
}
