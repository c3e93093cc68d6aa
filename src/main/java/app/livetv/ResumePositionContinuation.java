package app.livetv;

/**
 * Coroutine block that scrolls the guide so the focused or playing channel is visible.
 */
public final class ResumePositionContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final LiveTvEpgWindowInput session;
   public final androidx.compose.runtime.MutableIntState from;
   public final androidx.compose.runtime.MutableIntState to;

   public ResumePositionContinuation(LiveTvEpgWindowInput session, androidx.compose.runtime.MutableIntState from, androidx.compose.runtime.MutableIntState to, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.session = session;
      this.from = from;
      this.to = to;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      return ((ResumePositionContinuation)this.create(coroutineScope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      androidx.compose.runtime.MutableIntState from = this.from;
      androidx.compose.runtime.MutableIntState to = this.to;
      return new ResumePositionContinuation(this.session, from, to, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      LiveTvEpgWindowInput session = this.session;
      // Nothing happens while the filtered list is empty or a sync is in flight.
      if (session.filteredChannels.isEmpty()) {
         return kotlin.Unit.INSTANCE;
      } else if ((Boolean)session.syncInFlight.d()) {
         return kotlin.Unit.INSTANCE;
      } else {
         // The focused channel takes priority over the playing one. If neither is set, there is
         // nothing to scroll to.
         String channelId = session.focusedChannelId;
         if (channelId == null) {
            channelId = session.playingChannelId;
            if (channelId == null) {
               return kotlin.Unit.INSTANCE;
            }
         }

         Integer index = (Integer)session.filteredChannelIndexById.get(channelId);
         // An id missing from the index, for example one filtered out, is skipped.
         if (index != null) {
            int target = index;
            // from is the first visible row and to is an exclusive end. With from 10 and to 20,
            // target 20 scrolls and target 19 does not.
            int first = this.from.getIntValue();
            // Scroll only when the target row lies outside the visible window.
            if (target >= this.to.getIntValue() || first > target) {
               // The target is clamped against the list size and guideInitialWindowRows before the
               // scroll.
               LiveTvScreenContentKt.scrollToIndex(session, this.from, this.to, LiveTvScreenContentKt.clampIndex(target, session.filteredChannels.size(), session.guideInitialWindowRows));
            }
         }

         return kotlin.Unit.INSTANCE;
      }
   }
}
