package com.zenvaria.tv.data.repository;

public final class MappedFlow implements kotlinx.coroutines.flow.Flow {
   final kotlinx.coroutines.flow.Flow upstream;
   final TraktRepository repository;

   public MappedFlow(kotlinx.coroutines.flow.Flow upstream, TraktRepository repository) {
      this.upstream = upstream;
      this.repository = repository;
   }

   @Override
   public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
      Object result = this.upstream.collect(new TraktFlowCollector(collector, this.repository), continuation);
      // The suspension marker is returned as is. Any other upstream result becomes kotlin.Unit.INSTANCE.
      return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
   }
}
