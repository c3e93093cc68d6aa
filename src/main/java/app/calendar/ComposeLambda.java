/*
 * Wraps one of five composable calls as a two-argument function that a Composer can invoke again
 * for recomposition. Each constructor stores its arguments in the same seven generic fields and
 * fixes a variant number. invoke switches on that number, casts the fields back to the types the
 * chosen composable expects, and calls it with the current Composer. The stored change mask is
 * reused on each call, with its lowest bit set, after passing through
 * ComposerUtils.updateChangedFlags. Because the casts depend on the variant, a field holds a
 * different kind of value in each variant.
 */
package app.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.livetv.CollectionUtils;
import app.playback.SearchScreenKt;
import app.playback3.RescueScreensKt;
import app.settings.SettingsScreensKt;
import com.zenvaria.tv.data.repository.AccountUnavailable;
import core.Pair2;
import core.Unit;
import focus.FocusRequester;
import lambdas.Action;
import lambdas.Function1;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class ComposeLambda implements Function2 {
   /**
    * Selects the composable in invoke: 0 calls phoneLayout, 1 showAccountStatus, 2 InfoCard, 3
    * ControlRow, and any other value RemoteRescueSheet.
    */
   public final int variant;
   public final boolean $accountLabel;
   public final Object $onClick;
   public final Object $onDateSelected;
   public final Object $onSelect;
   public final Object $onSelect$1;
   public final Object $this_InfoCard;
   /**
    * Change mask captured at construction; invoke ORs in 1 before handing it to
    * updateChangedFlags, so that input always has bit 0 set, e.g. 6 becomes 7.
    */
   public final int $onDateSelected$1;

   /**
    * Variant 4: title and message land in $onClick and $onSelect and the list in $onSelect$1,
    * which is the order invoke's default branch casts them in for RemoteRescueSheet.
    */
   public ComposeLambda(boolean visible, String title, String message, List items, Function1 onSelect, Action onDismiss, int changed) {
      this.variant = 4;
      this.$accountLabel = visible;
      this.$onClick = title;
      this.$onSelect = message;
      this.$onSelect$1 = items;
      this.$onDateSelected = onSelect;
      this.$this_InfoCard = onDismiss;
      this.$onDateSelected$1 = changed;
   }

   /**
    * Variant 2: the click action is kept in $onSelect$1 and the value string in $onDateSelected,
    * matching how invoke feeds InfoCard.
    */
   public ComposeLambda(String title, String subtitle, String value, boolean flag, Action onClick, Modifier modifier, int changed) {
      this.variant = 2;
      this.$onClick = title;
      this.$onSelect = subtitle;
      this.$onDateSelected = value;
      this.$accountLabel = flag;
      this.$onSelect$1 = onClick;
      this.$this_InfoCard = modifier;
      this.$onDateSelected$1 = changed;
   }

   /**
    * Variant 3: the callback goes to $onDateSelected and the FocusRequester to $this_InfoCard,
    * which is where ControlRow's branch reads them.
    */
   public ComposeLambda(Action firstAction, boolean flag, Action secondAction, Action thirdAction, Function1 callback, FocusRequester focusRequester, int changed) {
      this.variant = 3;
      this.$onClick = firstAction;
      this.$accountLabel = flag;
      this.$onSelect = secondAction;
      this.$onSelect$1 = thirdAction;
      this.$onDateSelected = callback;
      this.$this_InfoCard = focusRequester;
      this.$onDateSelected$1 = changed;
   }

   /**
    * The only constructor that takes the variant as an argument, and so the only one that can
    * yield 0 or 1; the matching branch of invoke casts first, second and third to the callback
    * types its composable expects.
    */
   public ComposeLambda(Object owner, Serializable value, boolean flag, Pair2 first, Pair2 second, Pair2 third, int changed, int variant) {
      this.variant = variant;
      this.$onClick = owner;
      this.$onSelect = value;
      this.$accountLabel = flag;
      this.$onDateSelected = first;
      this.$onSelect$1 = second;
      this.$this_InfoCard = third;
      this.$onDateSelected$1 = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         Composer layoutComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int layoutFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         CalendarKt.phoneLayout((CalendarUiState)this.$onClick, (ArrayList)this.$onSelect, this.$accountLabel, (Function1)this.$onDateSelected, (Function1)this.$onSelect$1, (Function1)this.$this_InfoCard, layoutComposer, layoutFlags);
         return Unit.INSTANCE;
      case 1:
         Composer statusComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int statusFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         SearchScreenKt.showAccountStatus((AccountUnavailable)this.$onClick, (String)this.$onSelect, this.$accountLabel, (Action)this.$onDateSelected, (Action)this.$onSelect$1, (Action)this.$this_InfoCard, statusComposer, statusFlags);
         return Unit.INSTANCE;
      case 2:
         Composer cardComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int cardFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         SettingsScreensKt.InfoCard((String)this.$onClick, (String)this.$onSelect, (String)this.$onDateSelected, this.$accountLabel, (Action)this.$onSelect$1, (Modifier)this.$this_InfoCard, cardComposer, cardFlags);
         return Unit.INSTANCE;
      case 3:
         Composer rowComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         Action firstAction = (Action)this.$onClick;
         boolean flag = this.$accountLabel;
         int rowFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         CollectionUtils.ControlRow(firstAction, flag, (Action)this.$onSelect, (Action)this.$onSelect$1, (Function1)this.$onDateSelected, (FocusRequester)this.$this_InfoCard, rowComposer, rowFlags);
         return Unit.INSTANCE;
      default:
         Composer sheetComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int sheetFlags = ComposerUtils.updateChangedFlags(this.$onDateSelected$1 | 1);
         RescueScreensKt.RemoteRescueSheet(this.$accountLabel, (String)this.$onClick, (String)this.$onSelect, (List)this.$onSelect$1, (Function1)this.$onDateSelected, (Action)this.$this_InfoCard, sheetComposer, sheetFlags);
         return Unit.INSTANCE;
      }
   }
}
