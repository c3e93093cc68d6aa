/*
 * Uses the same resumption pattern for PlaylistCache.openPlaylist. z saves the result, sets the
 * top bit of state, and calls openPlaylist with three null arguments and this object. The writer,
 * mutex, request, value and function slots are public, so the caller can set them between calls.
 */
package app.epg;

import cg.c_2;
import com.zenvaria.tv.data.repository.PlaylistFileWriter;
import fh.a_2;
import lg.d_2;

public final class ContinuationState2 extends c_2 {
   public final PlaylistCache outer;

   public d_2 function;
   public Object result;
   public PlaylistRequest request;
   public Object value;
   public PlaylistFileWriter writer;
   public a_2 mutex;

   public int state;

   public ContinuationState2(PlaylistCache outer, c_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object z(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.outer.openPlaylist(null, null, null, this);
   }
}
