/*
 * Adapts two Kotlin function objects to java.util.function.BiFunction, chosen by id. Both the
 * arguments and the result are cast to Integer, so other types fail with ClassCastException.
 */
package app.epg;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class IntBiFunction implements BiFunction {
   public final int id;

   public IntBiFunction(int id) {
      this.id = id;
   }

   /**
    * Delegates to the interface default, which feeds apply's result into function.
    */
   public final BiFunction andThen(Function function) {
      return BiFunction.super.andThen(function);
   }

   @Override
   public final Object apply(Object first, Object second) {
      switch (this.id) {
         case 0:
            // Only id 0 uses IntPlusAlternateFunction; every other id falls to IntPlusFunction.
            return (Integer) IntPlusAlternateFunction.INSTANCE.invoke((Integer) first, (Integer) second);
         default:
            return (Integer) IntPlusFunction.INSTANCE.invoke((Integer) first, (Integer) second);
      }
   }
}
