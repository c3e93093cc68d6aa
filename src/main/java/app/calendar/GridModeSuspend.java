package app.calendar;

import java.util.List;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import app.holder.ExpiryCache;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import lambdas.Function2;
import ranges.KeyCodeMapper;
import runtime.MutableIntState;
import runtime.MutableState;
import scopes.CoroutineScope;

/**
 * Coroutine body that keeps the view mode and the stored grid index consistent with the current
 * list.
 */
public final class GridModeSuspend extends SuspendLambda implements Function2 {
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
      ((GridModeSuspend)this.create((Continuation)completion, (CoroutineScope)scope)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new GridModeSuspend(this.$current, this.$viewMode, this.$gridState, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      c_2.J(result);
      // With nothing to list, switch the list view back to the grid.
      if (this.$current.isEmpty()) {
         ExpiryCache cache = CalendarKt.stateSaver;
         MutableState viewMode = this.$viewMode;
         // Only LIST is switched. Other modes stay as they are even when the list is empty.
         if (((Mode)viewMode.getValue()) == Mode.LIST) {
            viewMode.setValue(Mode.GRID);
         }
      }

      ExpiryCache saver = CalendarKt.stateSaver;
      MutableIntState gridState = this.$gridState;
      int index = gridState.getIntValue();
      int maxIndex = this.$current.size();
      int floor = 0;
      // This is the largest valid index, floored at 0. An empty list gives lastIndex -1, so the
      // clamp bound becomes 0 rather than -1.
      int lastIndex = maxIndex - 1;
      if (lastIndex < 0) {
         maxIndex = floor;
      } else {
         maxIndex = lastIndex;
      }

      // For example, index 7 with 5 items clamps to 4, and any index becomes 0 when there are no
      // items.
      CalendarKt.forceRecompose(gridState, KeyCodeMapper.clamp(index, 0, maxIndex));
      return Unit.INSTANCE;
   }
}
