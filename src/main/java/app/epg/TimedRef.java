/*
 * Pairs an EpgList with a long timeMs value, both final.
 */
package app.epg;

public final class TimedRef {
   public final EpgList ref;
   public final long timeMs;

   public TimedRef(EpgList ref, long timeMs) {
      this.ref = ref;
      this.timeMs = timeMs;
   }
}
