/*
 * Coroutine body that resets buffering state on a shared LiveTvPlaybackEngineActions, and also
 * resets its diagnostic unless a recovery reason is pending; n builds a fresh copy via v and runs
 * z on it with unit.
 */
package app.livetv;

public final class ClearSearchContinuation extends cg.i_2 implements lg.f_2 {
   public final LiveTvPlaybackEngineActions $this_with;

   public ClearSearchContinuation(LiveTvPlaybackEngineActions $this_with, ag.d_2 continuation) {
      super(2, continuation);
      this.$this_with = $this_with;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      wg.a0_2 coroutineScope = (wg.a0_2)scope;
      ClearSearchContinuation task = (ClearSearchContinuation)this.v((ag.d_2)continuation, coroutineScope);
      vf.b0_2 unit = vf.b0_2.a;
      task.z(unit);
      return unit;
   }

   @Override
   public final ag.d_2 v(ag.d_2 continuation, Object value) {
      return new ClearSearchContinuation(this.$this_with, continuation);
   }

   @Override
   public final Object z(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      androidx.leanback.transition.c_2.J(result);
      LiveTvPlaybackEngineActions actions = this.$this_with;
      // The diagnostic is left in place while pendingRecoveryReason holds a value.
      if (actions.pendingRecoveryReason.d() == null) {
         actions.setPlaybackDiagnostic.b(null);
      }

      // This reset runs in both cases.
      actions.setBufferingStartedAt.b(null);
      return vf.b0_2.a;
   }
}
