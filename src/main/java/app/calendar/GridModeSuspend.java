/*
 * Coroutine body that keeps the calendar's view mode and grid selection consistent with the
 * current item list. When the list is empty it moves the view mode from LIST to GRID. It then
 * bounds the grid index by the list size and hands the result to CalendarKt.forceRecompose. It
 * finishes in one step without suspending.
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
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

public final class GridModeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List $current;
   public final MutableIntState $gridState;
   public final MutableState $viewMode;

   public GridModeSuspend(List current, MutableState viewMode, MutableIntState gridState, Continuation completion) {
      super(2, completion);
      this.$current = current;
      this.$viewMode = viewMode;
      this.$gridState = gridState;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ((GridModeSuspend)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GridModeSuspend(this.$current, this.$viewMode, this.$gridState, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any state is touched.
      ResultKt.throwOnFailure(result);
      // With nothing to list, switch the list view back to the grid.
      if (this.$current.isEmpty()) {
         MutableState viewMode = this.$viewMode;
         if (((CalendarFocusZone)viewMode.getValue()) == CalendarFocusZone.LIST) {
            viewMode.setValue(CalendarFocusZone.GRID);
         }
      }

      MutableIntState gridState = this.$gridState;
      int index = gridState.getIntValue();
      int maxIndex = this.$current.size();
      int floor = 0;
      int lastIndex = maxIndex - 1;
      // Bounds trace: 5 items give lastIndex 4 and a range of 0..4; an empty list gives -1, so the
      // upper bound falls back to 0 and the range is 0..0.
      if (lastIndex < 0) {
         maxIndex = floor;
      } else {
         maxIndex = lastIndex;
      }

      CalendarKt.forceRecompose(gridState, KeyCodeMapper.clamp(index, 0, maxIndex));
      return Unit.INSTANCE;
   }
}
