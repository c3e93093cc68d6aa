/*
 * Coroutine body that runs KeywordSets.matchKeywords over the channels of a LiveTvChannelWindow
 * with a filter string, three sets and a limit, and returns its result unchanged.
 */
package app.livetv;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SyncContinuation extends cg.i_2 implements lg.f_2 {
   public final LiveTvChannelWindow cache;
   public final String filter;
   public final Set sources;
   public final LinkedHashSet fromName;
   public final Set fromShortName;
   public final int limit;

   public SyncContinuation(LiveTvChannelWindow cache, String filter, Set sources, LinkedHashSet fromName, Set fromShortName, int limit, ag.d_2 continuation) {
      super(2, continuation);
      this.cache = cache;
      this.filter = filter;
      this.sources = sources;
      this.fromName = fromName;
      this.fromShortName = fromShortName;
      this.limit = limit;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      wg.a0_2 coroutineScope = (wg.a0_2)scope;
      // n runs z on such a copy with unit as the result.
      return ((SyncContinuation)this.v((ag.d_2)continuation, coroutineScope)).z(vf.b0_2.a);
   }

   @Override
   public final ag.d_2 v(ag.d_2 continuation, Object value) {
      Set sources = this.sources;
      LinkedHashSet fromName = this.fromName;
      return new SyncContinuation(this.cache, this.filter, sources, fromName, this.fromShortName, this.limit, continuation);
   }

   @Override
   public final Object z(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      androidx.leanback.transition.c_2.J(result);
      // The channels are read from cache when z runs, not when the instance is built.
      return KeywordSets.matchKeywords(this.cache.channels, this.filter, this.sources, this.fromName, this.fromShortName, this.limit);
   }
}
