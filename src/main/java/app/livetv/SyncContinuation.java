package app.livetv;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Coroutine block that runs KeywordSets.matchKeywords over the channels held in cache, using the
 * captured filter, name sets and limit. The match result becomes the block's result.
 */
public final class SyncContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final LiveTvChannelWindow cache;
   public final String filter;
   public final Set sources;
   public final LinkedHashSet fromName;
   public final Set fromShortName;
   public final int limit;

   public SyncContinuation(LiveTvChannelWindow cache, String filter, Set sources, LinkedHashSet fromName, Set fromShortName, int limit, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.cache = cache;
      this.filter = filter;
      this.sources = sources;
      this.fromName = fromName;
      this.fromShortName = fromShortName;
      this.limit = limit;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      return ((SyncContinuation)this.create(coroutineScope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // A new instance is made for each start. The scope argument is ignored, and the sets are
      // passed on by reference.
      Set sources = this.sources;
      LinkedHashSet fromName = this.fromName;
      return new SyncContinuation(this.cache, this.filter, sources, fromName, this.fromShortName, this.limit, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      return KeywordSets.matchKeywords(this.cache.channels, this.filter, this.sources, this.fromName, this.fromShortName, this.limit);
   }
}
