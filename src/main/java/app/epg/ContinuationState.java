package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ContinuationState extends ContinuationImpl {
   public final PlaylistCache outer;

   public Object result;
   public PlaylistCache cache;
   public PlaylistRequest request;
   public String cacheKey;
   public Mutex mutex;

   public int state;

   public ContinuationState(PlaylistCache outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of state, then re-enters readCachedAsync with a null first argument. The
      // saved fields carry the state across the call.
      this.state |= Integer.MIN_VALUE;
      return this.outer.readCachedAsync(null, this);
   }
}
