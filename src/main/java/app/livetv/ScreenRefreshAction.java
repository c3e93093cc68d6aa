/*
 * Defers a LiveTvScreenContentKt.ScreenContent call as a two-argument function of composer and
 * change mask. It forwards the nine values captured at construction together with the supplied
 * composer. The constructor's changed argument is not stored.
 */
package app.livetv;

public final class ScreenRefreshAction implements Function2 {

   public final boolean showHeader;
   public final boolean showFooter;
   public final boolean compact;
   public final boolean focusFirst;
   public final String sourceName;
   public final long lastUpdated;
   public final int pageCount;
   public final boolean animate;
   public final Action onDone;


   public ScreenRefreshAction(boolean showHeader, boolean showFooter, boolean compact, boolean focusFirst, String sourceName, long lastUpdated, int pageCount, boolean animate, Action onDone, int changed) {
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.compact = compact;
      this.focusFirst = focusFirst;
      this.sourceName = sourceName;
      this.lastUpdated = lastUpdated;
      this.pageCount = pageCount;
      this.animate = animate;
      this.onDone = onDone;
   }

   @Override
   public Object invoke(Object $composer, Object $changed) {
      Composer composer = (Composer)$composer;
      ((Integer)$changed).intValue();
      // The caller's change mask is unboxed and discarded, and flags derived from the fixed
      // constant 100663297 are passed instead. ScreenContent therefore sees the same change state
      // on every call.
      int changedFlags = ComposerUtils.changedFlags(100663297);
      LiveTvScreenContentKt.ScreenContent(showHeader, showFooter, compact, focusFirst, sourceName, lastUpdated, pageCount, animate, onDone, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
