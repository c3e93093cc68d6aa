/*
 * No-argument action that passes its captured date to the date-selection callback when invoked;
 * both variant branches do the same thing, so the variant number does not change the result.
 */
package app.calendar;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LocalDateAction implements Function0 {
   public final int variant;
   public final Function1 $onDateSelected;
   public final LocalDate $today;

   public LocalDateAction(Function1 onDateSelected, LocalDate today, int variant) {
      this.variant = variant;
      this.$onDateSelected = onDateSelected;
      this.$today = today;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         this.$onDateSelected.invoke(this.$today);
         return Unit.INSTANCE;
      default:
         this.$onDateSelected.invoke(this.$today);
         return Unit.INSTANCE;
      }
   }
}
