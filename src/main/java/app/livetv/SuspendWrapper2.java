/*
 * Continuation object for ChannelWindowLoader.emitWindow: z saves the incoming result, sets the
 * sign bit of label, and calls emitWindow again with null, zero and false for the other arguments
 * and this object last.
 */
package app.livetv;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class SuspendWrapper2 extends cg.c_2 {
   public wg.a0_2 scope;
   public AtomicLong counter;
   public ConfigCache cache;
   public q0.u0_2 state;
   public lg.d_2 callback;
   public String key;
   public List channels;
   public long time;
   public Object result;
   public int label;

   @Override
   public final Object z(Object result) {
      this.result = result;
      // Example: label 1 becomes -2147483647 (0x80000001).
      this.label |= Integer.MIN_VALUE;
      return ChannelWindowLoader.emitWindow(null, null, null, 0L, null, null, null, null, null, null, null, false, null, null, null, 0, this);
   }

   public SuspendWrapper2(ag.d_2 continuation) {
      super(continuation);
   }
}
