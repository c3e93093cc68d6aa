/*
 * Zero-argument function that calls callback with the stored item and returns
 * kotlin.Unit.INSTANCE.
 */
package app.livetv;

public final class DispatchAction2 implements kotlin.jvm.functions.Function0 {
   public final int classId;
   public final kotlin.jvm.functions.Function1 callback;
   public final EnrichedChannel item;

   public DispatchAction2(kotlin.jvm.functions.Function1 callback, EnrichedChannel item, int classId) {
      this.classId = classId;
      this.callback = callback;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      // Case 0 and default make the same call, so any classId value produces the same effect.
      switch(this.classId) {
      case 0:
         this.callback.invoke(this.item);
         return kotlin.Unit.INSTANCE;
      default:
         this.callback.invoke(this.item);
         return kotlin.Unit.INSTANCE;
      }
   }
}
