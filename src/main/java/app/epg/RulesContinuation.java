package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class RulesContinuation extends ContinuationImpl {
   public EpgLoader loader;
   public Function1 function;
   public Object result;
   public int label;
   public final EpgLoader outer;

   public RulesContinuation(EpgLoader outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then re-enters loadRules with null arguments. The saved fields
      // carry the state across the call.
      this.label |= Integer.MIN_VALUE;
      return EpgLoader.loadRules(this.outer, null, null, this);
   }
}
