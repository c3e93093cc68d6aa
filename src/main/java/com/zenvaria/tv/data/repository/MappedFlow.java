/*
 * Wraps an upstream flow so each collection runs through a TraktFlowCollector built from the
 * downstream collector and the repository. A suspended marker is returned as is, and anything else
 * becomes vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

public final class MappedFlow implements zg.g_2 {
   final zg.g_2 upstream;
   final TraktRepository repository;

   public MappedFlow(zg.g_2 upstream, TraktRepository repository) {
      this.upstream = upstream;
      this.repository = repository;
   }

   @Override
   public final Object b(zg.h collector, ag.d_2 continuation) {
      Object result = this.upstream.b(new TraktFlowCollector(collector, this.repository), continuation);
      return result == bg.a_2.COROUTINE_SUSPENDED ? result : vf.b0_2.a;
   }
}
