/*
 * Packages a GamesRowKt.GamesRow call as a two-argument function of composer and change mask, so
 * the composable can run later with the ten values captured at construction. The incoming change
 * mask is unboxed and then discarded. invoke passes flags computed from a fixed constant through
 * ComposerUtils.changedFlags instead. The constructor's changed argument is not stored either.
 */
package app.livetv;

import app.functions.ListScrollState;
import java.util.List;

public final class ChannelLoadAction implements Function2 {

   public final List channels;
   public final ListScrollState dataSource;
   public final String sourceId;
   public final FocusRequester filter;
   public final long timeoutMillis;
   public final boolean forceRefresh;
   public final boolean showLoading;
   public final boolean keepExisting;
   public final Function2 retry;
   public final Function1 onResult;


   /**
    * Stores the references as given, with no checks or copies, so the list and callbacks are
    * shared with the caller.
    */
   public ChannelLoadAction(List list, ListScrollState scrollState, String sourceId, FocusRequester filter, long timeoutMillis, boolean forceRefresh, boolean showLoading, boolean keepExisting, Function2 retry, Function1 onResult, int changed) {
      this.channels = list;
      this.dataSource = scrollState;
      this.sourceId = sourceId;
      this.filter = filter;
      this.timeoutMillis = timeoutMillis;
      this.forceRefresh = forceRefresh;
      this.showLoading = showLoading;
      this.keepExisting = keepExisting;
      this.retry = retry;
      this.onResult = onResult;
   }

   @Override
   public Object invoke(Object $composer, Object $changed) {
      Composer composer = (Composer)$composer;
      ((Integer)$changed).intValue();
      // The flags come from a fixed constant rather than from the caller's mask, so every
      // invocation reports the same change state to GamesRow.
      int changedFlags = ComposerUtils.changedFlags(905972737);
      GamesRowKt.GamesRow(channels, dataSource, sourceId, filter, timeoutMillis, forceRefresh, showLoading, keepExisting, retry, onResult, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
