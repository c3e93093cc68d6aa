/*
 * Wraps two composable calls, releaseSection and ChannelList, as a function a Composer can
 * re-invoke. Each constructor spreads its arguments over shared fields and fixes the variant, and
 * invoke casts the fields back and forwards the current Composer. Variant 0 rebuilds the flags
 * from the stored change mask and passes the stored defaults mask through. Variant 1 uses a fixed
 * flag constant.
 */
package app.calendar;

import java.util.List;

import app.functions.ListScrollState;
import app.settings.SettingsScreensKt;
import core.Unit;
import lambdas.Action;
import lambdas.Function1;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class ContentLambda implements Function2 {
   public final int variant;
   public final Object $access$onClick;
   public final Object $access$onDateSelected;
   public final List $access$onScheduleReminders;
   public final Object $accountLabel;
   public final Object $currentDateLabel;
   public final Function1 $onDateSelected;
   public final Function1 $onReleaseClick;
   public final Object $onReleaseClick$1;
   public final int $onDateSelected$1;
   /**
    * Second int slot: the defaults mask for releaseSection in variant 0, or secondValue for
    * ChannelList in variant 1.
    */
   public final int $access$onClick$1;

   /**
    * Variant 1: the changed argument is not stored, so invoke builds ChannelList's flags from a
    * fixed constant; firstValue and secondValue are passed on as plain ints.
    */
   public ContentLambda(List items, Action firstAction, Action secondAction, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, int firstValue, Function1 fourthCallback, int secondValue, Function1 fifthCallback, int changed) {
      this.variant = 1;
      this.$access$onScheduleReminders = items;
      this.$access$onDateSelected = firstAction;
      this.$accountLabel = secondAction;
      this.$onReleaseClick = firstCallback;
      this.$onDateSelected = secondCallback;
      this.$currentDateLabel = thirdCallback;
      this.$onDateSelected$1 = firstValue;
      this.$access$onClick = fourthCallback;
      this.$access$onClick$1 = secondValue;
      this.$onReleaseClick$1 = fifthCallback;
   }

   /**
    * Variant 0: selectedIndex is kept as a boxed Integer and handed on unchanged, so a null value
    * reaches releaseSection as null.
    */
   public ContentLambda(CalendarUiState state, List releases, ListScrollState scrollState, Integer selectedIndex, String label, Function1 onReleaseClick, Modifier modifier, Function1 onDateSelected, int changed, int defaults) {
      this.variant = 0;
      this.$access$onDateSelected = state;
      this.$access$onScheduleReminders = releases;
      this.$accountLabel = scrollState;
      this.$currentDateLabel = selectedIndex;
      this.$access$onClick = label;
      this.$onReleaseClick = onReleaseClick;
      this.$onReleaseClick$1 = modifier;
      this.$onDateSelected = onDateSelected;
      this.$onDateSelected$1 = changed;
      this.$access$onClick$1 = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         Composer sectionComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Only the change mask gets bit 0 forced; the defaults mask in $access$onClick$1 goes
         // through untouched as the last argument.
         int sectionFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         CalendarKt.releaseSection((CalendarUiState)this.$access$onDateSelected, this.$access$onScheduleReminders, (ListScrollState)this.$accountLabel, (Integer)this.$currentDateLabel, (String)this.$access$onClick, this.$onReleaseClick, (Modifier)this.$onReleaseClick$1, this.$onDateSelected, sectionComposer, sectionFlags, this.$access$onClick$1);
         return Unit.INSTANCE;
      default:
         Composer listComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int listFlags = ComposerUtils.updateChangedFlags(3505);
         SettingsScreensKt.ChannelList(this.$access$onScheduleReminders, (Action)this.$access$onDateSelected, (Action)this.$accountLabel, this.$onReleaseClick, this.$onDateSelected, (Function1)this.$currentDateLabel, this.$onDateSelected$1, (Function1)this.$access$onClick, this.$access$onClick$1, (Function1)this.$onReleaseClick$1, listComposer, listFlags);
         return Unit.INSTANCE;
      }
   }
}
