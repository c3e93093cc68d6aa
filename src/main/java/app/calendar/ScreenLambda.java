/*
 * Wraps one of three composables, monthGrid, MediaHeader or ChipButton, as a function a Composer
 * can call again. Each constructor fixes the variant and fills shared fields whose meaning depends
 * on it. invoke casts them back, forces bit 0 of the stored change mask, converts it with
 * ComposerUtils.updateChangedFlags and forwards the current Composer.
 */
package app.calendar;

import app.settings.SettingsScreensKt;
import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaItem;
import core.Unit;
import lambdas.Action;
import lambdas.Function1;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class ScreenLambda implements Function2 {
   public final int variant;
   public final Object $access$onDateSelected;
   /**
    * Holds the label for MediaHeader in variant 1, the click action for ChipButton in variant 2
    * and the date callback for monthGrid in variant 0.
    */
   public final Object $access$onScheduleReminders;
   public final boolean $accountLabel;
   public final boolean $currentDateLabel;
   /**
    * Holds the Modifier in variants 0 and 2 but the click action in variant 1.
    */
   public final Object $onDateSelected;
   public final int $onDateSelected$1;

   public ScreenLambda(MediaItem item, String label, boolean firstFlag, boolean secondFlag, Action onClick, int changed) {
      this.variant = 1;
      this.$access$onDateSelected = item;
      this.$access$onScheduleReminders = label;
      this.$accountLabel = firstFlag;
      this.$currentDateLabel = secondFlag;
      this.$onDateSelected = onClick;
      this.$onDateSelected$1 = changed;
   }

   /**
    * Variant 2: the click action comes third here but is stored in $access$onScheduleReminders,
    * which is where invoke's default branch reads it for ChipButton.
    */
   public ScreenLambda(String label, boolean firstFlag, Action onClick, boolean secondFlag, Modifier modifier, int changed) {
      this.variant = 2;
      this.$access$onDateSelected = label;
      this.$accountLabel = firstFlag;
      this.$access$onScheduleReminders = onClick;
      this.$currentDateLabel = secondFlag;
      this.$onDateSelected = modifier;
      this.$onDateSelected$1 = changed;
   }

   public ScreenLambda(CalendarUiState state, boolean firstFlag, boolean secondFlag, Function1 onDateSelected, Modifier modifier, int changed) {
      this.variant = 0;
      this.$access$onDateSelected = state;
      this.$accountLabel = firstFlag;
      this.$currentDateLabel = secondFlag;
      this.$access$onScheduleReminders = onDateSelected;
      this.$onDateSelected = modifier;
      this.$onDateSelected$1 = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         Composer gridComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int gridFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         CalendarKt.monthGrid((CalendarUiState)this.$access$onDateSelected, this.$accountLabel, this.$currentDateLabel, (Function1)this.$access$onScheduleReminders, (Modifier)this.$onDateSelected, gridComposer, gridFlags);
         return Unit.INSTANCE;
      case 1:
         Composer headerComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int headerFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         DetailsScreenKt.MediaHeader((MediaItem)this.$access$onDateSelected, (String)this.$access$onScheduleReminders, this.$accountLabel, this.$currentDateLabel, (Action)this.$onDateSelected, headerComposer, headerFlags);
         return Unit.INSTANCE;
      default:
         Composer chipComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int chipFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         SettingsScreensKt.ChipButton((String)this.$access$onDateSelected, this.$accountLabel, (Action)this.$access$onScheduleReminders, this.$currentDateLabel, (Modifier)this.$onDateSelected, chipComposer, chipFlags);
         return Unit.INSTANCE;
      }
   }
}
