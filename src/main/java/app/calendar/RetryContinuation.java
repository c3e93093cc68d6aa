/*
 * Continuation object for the suspend function CalendarKt.scrollToDay. It holds the resume result
 * and a label, and its public int and LazyListState fields are open for that function to read and
 * write across a suspension.
 */
package app.calendar;

import kotlin.coroutines.Continuation;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
   public int I$0;
   public int I$1;
   public int I$2;
   public int I$3;
   public LazyListState L$0;
   public Object result;
   public int label;

   public RetryContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      return CalendarKt.scrollToDay((LazyListState)null, 0, 0, this);
   }
}
