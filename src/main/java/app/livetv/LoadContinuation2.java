/*
 * Coroutine body that fetches channels for one playlist config and key through the owner's
 * iptvRepository and returns that call's result unchanged.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.PlaylistConfig;

public final class LoadContinuation2 extends cg.i_2 implements lg.f_2 {
   public final LiveTvCache owner;
   public final PlaylistConfig config;
   public final String key;

   /**
    * The parameter order (continuation, config, key, owner) differs from the field order; v relies
    * on it when rebuilding.
    */
   public LoadContinuation2(ag.d_2 continuation, PlaylistConfig config, String key, LiveTvCache owner) {
      super(2, continuation);
      this.owner = owner;
      this.config = config;
      this.key = key;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      wg.a0_2 coroutineScope = (wg.a0_2)scope;
      // n copies this instance for the given continuation and runs z on the copy.
      return ((LoadContinuation2)this.v((ag.d_2)continuation, coroutineScope)).z(vf.b0_2.a);
   }

   @Override
   public final ag.d_2 v(ag.d_2 continuation, Object value) {
      return new LoadContinuation2(continuation, this.config, this.key, this.owner);
   }

   @Override
   public final Object z(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      androidx.leanback.transition.c_2.J(result);
      return this.owner.iptvRepository.fetchChannels(this.config, this.key);
   }
}
