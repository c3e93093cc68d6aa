/*
 * Ordinals 1 to 3 map to cases 1 to 3, and ordinal 0 maps to case 4. Each store has its own
 * NoSuchFieldError catch, and any other slot stays 0.
 */
package app.epg;

public abstract class QualityMapping {
   public static final int[] $SwitchMap$app$epg$QualityMode;

   // Maps QualityMode ordinals to switch case indices.
   static {
      int[] mapping = new int[QualityMode.values().length];
      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[2] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[3] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         mapping[0] = 4;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$epg$QualityMode = mapping;
   }
}
