package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zenvaria.tv.data.repository.PlaylistFileWriter;
import kotlinx.coroutines.sync.Mutex;
import kotlin.jvm.functions.Function1;

public final class ContinuationState2 extends ContinuationImpl {
   public final PlaylistCache outer;

   public Function1 function;
   public Object result;
   public PlaylistRequest request;
   public Object value;
   public PlaylistFileWriter writer;
   public Mutex mutex;

   public int state;

   public ContinuationState2(PlaylistCache outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of state, then re-enters openPlaylist with null arguments. The saved
      // fields, including the mutex and writer, carry the state across the call.
      this.state |= Integer.MIN_VALUE;
      return this.outer.openPlaylist(null, null, null, this);
   }
}
