/*
 * Runnable that runs one trim pass for a given heap usage and heap limit. It applies the
 * application's trim policy, clears the current stream repository's cache, resets HTTP client
 * state on small or exceeded heaps, and writes a log line at most once every five minutes. Each
 * step catches its own Throwable, so a failure does not stop the steps after it. A run counter and
 * the time of the last log line are kept on the application between runs.
 */
package app.startup;

import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.SystemClock;

import com.zenvaria.tv.ZenvariaApplication;
import com.zenvaria.tv.data.repository.StreamRepository;

import kotlin.ResultKt;
import app.core.AppLogger;
import app.dns.HttpClients;
import app.dns.ResetStateJob;
import app.util3.AppUtils;

import java.lang.ref.Reference;

public final class MemoryPressureTrimmer implements Runnable {
   public final ZenvariaApplication app;
   public final long heapUsed;
   public final long heapMax;

   public MemoryPressureTrimmer(ZenvariaApplication app, long heapUsed, long heapMax) {
      this.app = app;
      this.heapUsed = heapUsed;
      this.heapMax = heapMax;
   }

   @Override
   public final void run() {
      ZenvariaApplication application = ZenvariaApplication.instance;
      ZenvariaApplication app = this.app;
      long heapUsed = this.heapUsed;
      long heapMax = this.heapMax;
      int overLimit;
      // overLimit is 1 only when both values are positive, the limit is not Long.MAX_VALUE and
      // usage is above it. For example, 300 MiB used against a 256 MiB limit gives 1, and a limit
      // of Long.MAX_VALUE always gives 0.
      if (heapUsed > 0L
         && heapMax > 0L
         && heapMax != Long.MAX_VALUE
         && heapUsed > heapMax) {
         overLimit = 1;
      } else {
         overLimit = 0;
      }

      // Aggressive trimming is used on API levels below 26 (Android O) or when the limit is
      // exceeded.
      boolean aggressive = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || overLimit != 0;

      try {
         app.applyTrimPolicy(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, aggressive);
      } catch (Throwable error) {
         // The failure is wrapped in a Result failure object that is not used, so the exception
         // ends here and the pass continues.
         ResultKt.createFailure(error);
      }

      try {
         StreamRepository.Companion.getClass();
         try {
            // A null reference, or a reference whose target is gone, skips the cache clear without
            // error.
            Reference reference = StreamRepository.currentInstance();
            if (reference != null) {
               StreamRepository streamRepository = (StreamRepository) reference.get();
               if (streamRepository != null) {
                  streamRepository.getCacheManager().clear();
               }
            }
         } catch (Throwable error) {
            ResultKt.createFailure(error);
         }
      } catch (Throwable error) {
         ResultKt.createFailure(error);
      }

      if (AppUtils.isHeapCapped()) {
         // Here go the playlist cache (PlaylistCache.instance: app/epg CacheRepository) and
         // QualityResolver's render caches (clearCachedMaps: clearRenderCaches) once both are built.
      }

      // Small heaps (under 128 MiB) or an exceeded limit also reset the network state
      if ((heapMax > 0L && heapMax < 134217728L) || overLimit != 0) {
         try {
            HttpClients httpClients = HttpClients.INSTANCE;
            // The reset job is launched on HttpClients.scope and this run does not wait for it to
            // finish.
            ResetStateJob resetJob = new ResetStateJob(2, null);
            kotlinx.coroutines.BuildersKt.launch(HttpClients.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, resetJob);
         } catch (Throwable error) {
            ResultKt.createFailure(error);
         }
      }

      // The counter only goes back to zero when a log line is written, so the logged trims value
      // counts the passes since the previous line.
      app.pendingTrimLevel++;

      // Log at most once every five minutes
      long elapsedRealtime = SystemClock.elapsedRealtime();
      long lastTrimTime = app.lastTrimTime;
      // Long.MIN_VALUE means no line has been logged yet. With the last line at 1,000,000 ms and
      // now at 1,250,000 ms, the gap of 250,000 is under 300,000, so nothing is logged and the
      // counter keeps growing.
      if (lastTrimTime == Long.MIN_VALUE || elapsedRealtime - lastTrimTime >= 300000L) {
         AppLogger logger = AppLogger.INSTANCE;
         // Integer division rounds down to whole MiB. For example, 200,000,000 bytes gives 190.
         long usedMb = heapUsed / 1048576L;
         long maxMb = heapMax / 1048576L;
         int pendingTrimLevel = app.pendingTrimLevel;
         AppLogger.log("Memory",
               new StringBuilder("heap_pressure_trim used_mb=").append(usedMb).append(" max_mb=").append(maxMb).append(" trims=").append(pendingTrimLevel)
               .toString(), "warning");
         app.lastTrimTime = elapsedRealtime;
         app.pendingTrimLevel = 0;
      }
   }
}
