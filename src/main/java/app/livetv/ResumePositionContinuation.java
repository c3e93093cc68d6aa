/*
 * Coroutine body that scrolls the EPG channel list so the focused, or else the playing, channel is
 * visible, using from and to as the window's first and end positions. It returns early while the
 * filtered list is empty or a sync is in flight.
 */
package app.livetv;

public final class ResumePositionContinuation extends cg.i_2 implements lg.f_2 {
   public final LiveTvEpgWindowInput session;
   public final q0.y0_2 from;
   public final q0.y0_2 to;

   public ResumePositionContinuation(LiveTvEpgWindowInput session, q0.y0_2 from, q0.y0_2 to, ag.d_2 continuation) {
      super(2, continuation);
      this.session = session;
      this.from = from;
      this.to = to;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      wg.a0_2 coroutineScope = (wg.a0_2)scope;
      return ((ResumePositionContinuation)this.v((ag.d_2)continuation, coroutineScope)).z(vf.b0_2.a);
   }

   @Override
   public final ag.d_2 v(ag.d_2 continuation, Object value) {
      q0.y0_2 from = this.from;
      q0.y0_2 to = this.to;
      return new ResumePositionContinuation(this.session, from, to, continuation);
   }

   @Override
   public final Object z(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      androidx.leanback.transition.c_2.J(result);
      LiveTvEpgWindowInput session = this.session;
      if (session.filteredChannels.isEmpty()) {
         return vf.b0_2.a;
      } else if ((Boolean)session.syncInFlight.d()) {
         return vf.b0_2.a;
      } else {
         String channelId = session.focusedChannelId;
         // With no focused id it falls back to the playing id; when both are null nothing scrolls.
         if (channelId == null) {
            channelId = session.playingChannelId;
            if (channelId == null) {
               return vf.b0_2.a;
            }
         }

         Integer index = (Integer)session.filteredChannelIndexById.get(channelId);
         // An id absent from filteredChannelIndexById also leaves the list where it is.
         if (index != null) {
            int target = index;
            // Example: from at 10 and to at 20 leave target 15 in place but scroll for 20 or 25,
            // since to counts as past the window.
            int first = this.from.h();
            // Scroll only when the target row lies outside the visible window.
            if (target >= this.to.h() || first > target) {
               LiveTvScreenContentKt.scrollToIndex(session, this.from, this.to, LiveTvScreenContentKt.clampIndex(target, session.filteredChannels.size(), session.guideInitialWindowRows));
            }
         }

         return vf.b0_2.a;
      }
   }
}
