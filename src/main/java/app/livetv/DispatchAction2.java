package app.livetv;

/**
 * Passes item to callback. Both branches are identical, so classId has no effect.
 */
public final class DispatchAction2 implements lg.a_2 {
   public final int classId;
   public final lg.d_2 callback;
   public final EnrichedChannel item;

   public DispatchAction2(lg.d_2 callback, EnrichedChannel item, int classId) {
      this.classId = classId;
      this.callback = callback;
      this.item = item;
   }

   @Override
   public final Object d() {
      switch(this.classId) {
      case 0:
         this.callback.b(this.item);
         return vf.b0_2.a;
      default:
         this.callback.b(this.item);
         return vf.b0_2.a;
      }
   }
}
