/*
 * z stores the incoming result, sets the sign bit of label, and calls the static
 * EpgLoader.loadRules again with the outer loader, two nulls and this object.
 */
package app.epg;

import cg.c_2;
import lg.d_2;

public final class RulesContinuation extends c_2 {
   public EpgLoader loader;
   public d_2 function;
   public Object result;
   public int label;
   public final EpgLoader outer;

   public RulesContinuation(EpgLoader outer, c_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object z(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return EpgLoader.loadRules(this.outer, null, null, this);
   }
}
