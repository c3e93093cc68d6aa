package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow7
  implements kotlinx.coroutines.flow.Flow
{
  final kotlinx.coroutines.flow.Flow $this_unsafeTransform$inlined;
  
  public UnsafeTransformFlow7(SourceFlow paramSourceFlow)
  {
    $this_unsafeTransform$inlined = paramSourceFlow;
  }
  
  @Override
  public final Object collect(kotlinx.coroutines.flow.FlowCollector paramCollector, kotlin.coroutines.Continuation paramContinuation)
  {
    Object outcome = $this_unsafeTransform$inlined.collect(new MappingCollector(paramCollector), paramContinuation);
    if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return kotlin.Unit.INSTANCE;
  }
}
