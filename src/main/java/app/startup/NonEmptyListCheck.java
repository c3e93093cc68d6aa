package app.startup;

import java.util.Collection;
import java.util.List;

import androidx.leanback.transition.ResultKt;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.core.ArtCacheManager;
import app.lambdas.Function2;
import app.runtime.Unit;

/**
 * Predicate coroutine. Unlike the other lambdas here, invoke returns the Boolean from
 * invokeSuspend instead of Unit.
 */
public final class NonEmptyListCheck extends SuspendLambda implements Function2 {
   public Object items;

   public NonEmptyListCheck(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      List list = (List)p1;
      return ((NonEmptyListCheck) create((Continuation)p2, list)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      NonEmptyListCheck check = new NonEmptyListCheck(2, continuation);
      check.items = value;
      return check;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Returns false when collectAssetUrls yields no URLs for the list.
      return !((Collection) ArtCacheManager.collectAssetUrls((List)items)).isEmpty();
   }
}
