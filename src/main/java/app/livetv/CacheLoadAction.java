/*
 * Wraps one call to LiveTvScreenContentKt.updateCategory as a no-argument Action. The EPG state,
 * mode and channel source are captured when the action is built. The kind code only picks the
 * boolean flag: kind 0 passes true and every other kind passes false.
 */
package app.livetv;

public final class CacheLoadAction implements Action {

   public final int kind;
   public final LiveCategory channelSource;
   public final MutableIntState epgSource;
   public final MutableState2 mode;

   public CacheLoadAction(LiveCategory channelSource, MutableIntState epgSource, MutableState2 mode, int kind) {
      this.kind = kind;
      this.channelSource = channelSource;
      this.epgSource = epgSource;
      this.mode = mode;
   }

   @Override
   public Object invoke() {
      // Cases 1, 2 and default run identical code, so any kind other than 0 gives the same call
      // with false.
      switch (this.kind) {
         case 0:
            LiveTvScreenContentKt.updateCategory(this.epgSource, this.mode, this.channelSource, true);
            return Unit.INSTANCE;
         case 1:
            LiveTvScreenContentKt.updateCategory(this.epgSource, this.mode, this.channelSource, false);
            return Unit.INSTANCE;
         case 2:
            LiveTvScreenContentKt.updateCategory(this.epgSource, this.mode, this.channelSource, false);
            return Unit.INSTANCE;
         default:
            LiveTvScreenContentKt.updateCategory(this.epgSource, this.mode, this.channelSource, false);
            return Unit.INSTANCE;
      }
   }
}
