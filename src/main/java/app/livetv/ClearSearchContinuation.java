package app.livetv;

/**
 * Clears the buffering start time. The playback diagnostic is cleared only when no recovery reason
 * is pending.
 */
public final class ClearSearchContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final LiveTvPlaybackEngineActions $this_with;

   public ClearSearchContinuation(LiveTvPlaybackEngineActions $this_with, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.$this_with = $this_with;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      ClearSearchContinuation task = (ClearSearchContinuation)this.create(coroutineScope, (kotlin.coroutines.Continuation)continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new ClearSearchContinuation(this.$this_with, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      LiveTvPlaybackEngineActions actions = this.$this_with;
      // While a recovery reason is set, the diagnostic is left in place.
      if (actions.pendingRecoveryReason.invoke() == null) {
         actions.setPlaybackDiagnostic.invoke(null);
      }

      // Runs whether or not the diagnostic was cleared.
      actions.setBufferingStartedAt.invoke(null);
      return kotlin.Unit.INSTANCE;
   }
}
