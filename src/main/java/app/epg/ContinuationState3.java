/*
 * Uses the same resumption pattern for PlaylistCache.buildPlaylist. z saves the result, sets the
 * top bit of state, and calls buildPlaylist with three null arguments and this object. The public
 * slots hold the intermediate lists and maps of that build, the hidden counts, and a startedAt and
 * elapsedMs pair for timing.
 */
package app.epg;

import cg.c_2;
import java.io.Serializable;

public final class ContinuationState3 extends c_2 {
   public final PlaylistCache outer;

   public Object result;
   public PlaylistCache cache;
   public PlaylistRequest request;
   public Object parsed;
   public Object mergedList;
   public Serializable hiddenMap;
   public Object filtered;
   public Serializable keptMap;
   public long startedAt;
   public Object hiddenCount;
   public Serializable sortedMap;
   public long elapsedMs;

   public int state;

   public ContinuationState3(PlaylistCache outer, c_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object z(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.outer.buildPlaylist(null, null, null, this);
   }
}
