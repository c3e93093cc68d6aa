package app.livetv;

/**
 * Coroutine block that passes the current Boolean held in state to context.
 */
public final class ValueForwarder2 extends cg.i_2 implements lg.f_2 {
   public final lg.d_2 context;
   public final q0.u0_2 state;

   public ValueForwarder2(lg.d_2 context, q0.u0_2 state, ag.d_2 continuation) {
      super(2, continuation);
      this.context = context;
      this.state = state;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      wg.a0_2 coroutineScope = (wg.a0_2)scope;
      // Whatever z returns is discarded; the caller always gets vf.b0_2.a.
      ValueForwarder2 forwarder = (ValueForwarder2)this.v((ag.d_2)continuation, coroutineScope);
      vf.b0_2 unit = vf.b0_2.a;
      forwarder.z(unit);
      return unit;
   }

   @Override
   public final ag.d_2 v(ag.d_2 continuation, Object value) {
      return new ValueForwarder2(this.context, this.state, continuation);
   }

   @Override
   public final Object z(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      androidx.leanback.transition.c_2.J(result);
      // A non-Boolean value in state fails this cast. A null value is passed on as null.
      Boolean value = (Boolean)this.state.getValue();
      this.context.b(value);
      return vf.b0_2.a;
   }
}
