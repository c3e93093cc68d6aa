/*
 * Coroutine body that pulls the stored grid index back into the range of the current item list,
 * writing the bounded value straight into the shared MutableIntState. It runs to completion in one
 * step and, unlike GridModeSuspend, leaves the view mode alone.
 */
package app.calendar;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import ranges.KeyCodeMapper;
import androidx.compose.runtime.MutableIntState;
import kotlinx.coroutines.CoroutineScope;

public final class GridSizeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List $current;
   public final MutableIntState $gridState;

   public GridSizeContinuation(List current, MutableIntState gridState, Continuation completion) {
      super(2, completion);
      this.$current = current;
      this.$gridState = gridState;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ((GridSizeContinuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GridSizeContinuation(this.$current, this.$gridState, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, so gridState is left unchanged.
      ResultKt.throwOnFailure(result);
      MutableIntState gridState = this.$gridState;
      int index = gridState.getIntValue();
      int size = this.$current.size();
      // The new index is written straight to gridState. For example, index 9 with 4 items becomes
      // 3. For an empty list the upper bound is held at the lower bound 0.
      gridState.setIntValue(KeyCodeMapper.clamp(index, 0, Math.max(size - 1, 0)));
      return Unit.INSTANCE;
   }
}
