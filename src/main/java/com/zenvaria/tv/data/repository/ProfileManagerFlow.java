/*
 * Wraps an upstream flow: collecting this flow collects upstream through a SourceStateCollector
 * built from the downstream collector and the ProfileManager.
 */
package com.zenvaria.tv.data.repository;

import coroutines.Continuation;
import flow.Flow;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;
import stdlib.Unit;

public final class ProfileManagerFlow implements Flow {
  final Flow upstream;

  final ProfileManager owner;

  public ProfileManagerFlow(Flow upstream, ProfileManager owner) {
    this.upstream = upstream;
    this.owner = owner;
  }

  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Object result =
        upstream.collect(new SourceStateCollector(collector, owner), (Continuation) continuation);
    // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other completion is
    // reported as Unit.
    return result == coroutine_suspended ? result : Unit.INSTANCE;
  }
}
