package app.livetv;

import com.zenvaria.tv.data.repository.PlaylistConfig;

/**
 * Coroutine block that fetches channels for config and key through the owner's iptvRepository, and
 * returns them as its result.
 */
public final class LoadContinuation2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final LiveTvCache owner;
   public final PlaylistConfig config;
   public final String key;

   /**
    * The parameter order differs from the field order: continuation comes first and owner last. create
    * relies on this order.
    */
   public LoadContinuation2(kotlin.coroutines.Continuation continuation, PlaylistConfig config, String key, LiveTvCache owner) {
      super(2, continuation);
      this.owner = owner;
      this.config = config;
      this.key = key;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      return ((LoadContinuation2)this.create(coroutineScope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new LoadContinuation2(continuation, this.config, this.key, this.owner);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      return this.owner.iptvRepository.fetchChannels(this.config, this.key);
   }
}
