/*
 * Wraps a SourceFlow. b passes the incoming collector to the source wrapped in a MappingCollector,
 * returns COROUTINE_SUSPENDED unchanged if the source returns it, and otherwise returns vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow7
  implements zg.g_2
{
  final zg.g_2 $this_unsafeTransform$inlined;
  
  public UnsafeTransformFlow7(SourceFlow paramSourceFlow)
  {
    $this_unsafeTransform$inlined = paramSourceFlow;
  }
  
  @Override
  public final Object b(zg.h paramCollector, ag.d_2 paramContinuation)
  {
    Object outcome = $this_unsafeTransform$inlined.b(new MappingCollector(paramCollector), paramContinuation);
    if (outcome == bg.a_2.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return vf.b0_2.a;
  }
}
