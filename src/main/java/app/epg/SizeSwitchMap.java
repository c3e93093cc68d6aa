/*
 * ContentEntry ordinals map in reverse order: 3 to case 1, 2 to case 2, 1 to case 3, and 0 to case
 * 4. Each store is guarded by its own NoSuchFieldError catch, and any other slot stays 0.
 */
package app.epg;

public abstract class SizeSwitchMap {
   public static final int[] $SwitchMap$app$epg$ContentEntry;

   // Maps ContentEntry ordinals to switch case indices.
   static {
      int[] mapping = new int[ContentEntry.values().length];
      try {
         mapping[3] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[2] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[1] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[0] = 4;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$epg$ContentEntry = mapping;
   }
}
