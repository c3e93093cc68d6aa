/*
 * Suspend lambda that takes a List and returns whether ArtCacheManager.collectAssetUrls found
 * anything in it. It never suspends. create puts the list on a fresh instance, and invoke runs
 * that instance's body straight away and returns its result.
 */
package app.startup;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.core.ArtCacheManager;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NonEmptyListCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;

   public NonEmptyListCheck(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      List list = (List)value;
      return ((NonEmptyListCheck) create(list, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Always built with arity 2, and the list to check is stored in items before the body runs.
      NonEmptyListCheck check = new NonEmptyListCheck(2, continuation);
      check.items = value;
      return check;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The returned value is a boxed Boolean: true when the collected result is not empty.
      return !((Collection) ArtCacheManager.collectAssetUrls((List)items)).isEmpty();
   }
}
