package com.zenvaria.tv.data.repository;

import java.io.Serializable;

public final class CoroutineStateG0
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState0;
  Object savedState1;
  int label;
  Object result;
  final AuthRepository owner;
  
  public CoroutineStateG0(AuthRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // A suspension marker is returned as is; any other payload comes back wrapped in a new kotlin.Result.
    result = paramObject;
    label |= 0x80000000;
    Serializable payload = owner.loadAccountPayload(this);
    if (payload == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return payload;
    }
    return app.coroutine.ResultBoxing.boxResult(payload);
  }
}
