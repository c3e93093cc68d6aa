/*
 * Holds values saved across re-entries of PlaylistCache.readCachedAsync. z stores the incoming
 * result, sets the sign bit of state, and calls readCachedAsync again, passing this object and a
 * null first argument.
 */
package app.epg;

import cg.c_2;
import fh.a_2;

public final class ContinuationState extends c_2 {
   public final PlaylistCache outer;

   public Object result;
   public PlaylistCache cache;
   public PlaylistRequest request;
   public String cacheKey;
   public a_2 mutex;

   public int state;

   public ContinuationState(PlaylistCache outer, c_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object z(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.outer.readCachedAsync(null, this);
   }
}
