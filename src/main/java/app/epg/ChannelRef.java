/*
 * Pairs a LiveChannelGroup with a nullable number and a rank, the keys that SortComparator cases 6
 * to 8 sort on.
 */
package app.epg;

public final class ChannelRef {
   public final LiveChannelGroup channel;
   public final Integer number;
   public final int rank;

   public ChannelRef(LiveChannelGroup channel, Integer number, int rank) {
      this.channel = channel;
      this.number = number;
      this.rank = rank;
   }
}
