package app.livetv;

import app.playback3.DpadAction;

public abstract class ScreenNavigationMap {
   // Switch case labels indexed by DpadAction ordinal.
   public static final int[] $SwitchMap$z9$e4;

   static {
      int[] labels = new int[DpadAction.values().length];
      // Each assignment sits in its own try block. A DpadAction constant absent at run time then
      // leaves its slot at 0 instead of failing class initialisation.
      try {
         labels[DpadAction.SEARCH.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         labels[DpadAction.HOME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         labels[DpadAction.WATCHLIST.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         labels[DpadAction.CALENDAR.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         labels[DpadAction.TV.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         labels[DpadAction.SETTINGS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$z9$e4 = labels;
   }
}
