/*
 * Pairs a LiveChannel with an enabled flag; both fields are fixed at construction.
 */
package app.epg;

public final class FlaggedRef {
   public final LiveChannel value;
   public final boolean enabled;

   public FlaggedRef(LiveChannel value, boolean enabled) {
      this.value = value;
      this.enabled = enabled;
   }
}
