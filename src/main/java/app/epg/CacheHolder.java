/*
 * Bundles the state of a cache with entry lifetimes: a concurrent entry map, the CurrentTimeMillis
 * clock, the scope it was built with, and a settable refreshJob that starts null.
 */
package app.epg;

import kotlinx.coroutines.CoroutineScope;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

public final class CacheHolder {
   public final long ttlMs;
   public final Function0 clock;
   public final ConcurrentHashMap entries;
   public Job refreshJob;
   public final CoroutineScope scope;

   public CacheHolder(CoroutineScope scope) {
      CurrentTimeMillis clock = CurrentTimeMillis.INSTANCE;
      this.scope = scope;
      // 600000 ms is ten minutes.
      this.ttlMs = 600000L;
      this.clock = clock;
      this.entries = new ConcurrentHashMap<>();
   }
}
