/*
 * Singleton flow collector that writes each emitted Boolean into
 * ReduceMotionFlags.reduceMotionFlow.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import app.core.ReduceMotionFlags;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class FlowEmitter implements FlowCollector {
   public static final FlowEmitter instance;

   static {
      FlowEmitter emitter = new FlowEmitter();
      instance = emitter;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A value that is not a Boolean throws ClassCastException, and a null one throws
      // NullPointerException on the next line.
      Boolean enabled = (Boolean)value;
      enabled.booleanValue();
      ReduceMotionFlags.reduceMotionFlow.setValue(enabled);
      return Unit.INSTANCE;
   }
}
