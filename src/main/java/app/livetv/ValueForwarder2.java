/*
 * Coroutine body that reads a Compose MutableState and calls a function with the Boolean it holds;
 * invoke creates a fresh copy via create and runs it at once.
 */
package app.livetv;

/**
 * Coroutine block that passes the current Boolean held in state to callback.
 */
public final class ValueForwarder2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final kotlin.jvm.functions.Function1 callback;
   public final androidx.compose.runtime.MutableState state;

   public ValueForwarder2(kotlin.jvm.functions.Function1 callback, androidx.compose.runtime.MutableState state, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.callback = callback;
      this.state = state;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      // Whatever invokeSuspend returns is discarded; the caller always gets kotlin.Unit.INSTANCE.
      ValueForwarder2 forwarder = (ValueForwarder2)this.create(coroutineScope, (kotlin.coroutines.Continuation)continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      forwarder.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // The copy shares callback and state with this instance; only the continuation differs.
      return new ValueForwarder2(this.callback, this.state, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as result is rethrown here, before state is read.
      kotlin.ResultKt.throwOnFailure(result);
      // The cast needs a Boolean or null in state; any other type throws ClassCastException.
      Boolean value = (Boolean)this.state.getValue();
      // callback receives the value state holds at this moment, so later writes to state are not
      // delivered by this run.
      this.callback.invoke(value);
      return kotlin.Unit.INSTANCE;
   }
}
