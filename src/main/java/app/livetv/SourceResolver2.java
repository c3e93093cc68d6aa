/*
 * Takes an optional channel, works out a source id and passes it to CollectionUtils.selectSource
 * together with sixteen captured values. The id comes from the channel's source when that gives
 * one, otherwise from orientationState, otherwise from family. orientationState is also the first
 * argument to selectSource, while family serves only as the last fallback.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SourceResolver2 implements Function1 {
   public final q0.b1_2 orientationState;
   /**
    * Read only when neither the channel nor orientationState yields an id; it is not passed to
    * selectSource.
    */
   public final q0.b1_2 family;
   public final long[] positionExtractor;
   public final q0.z0_2 dataSourceExtractor;
   public final java.util.LinkedHashMap mediaSourceCache;
   public final java.util.Map sampleMap;
   public final int latencyRange;
   public final int minBufferDuration;
   public final Function1 prefixDetector;
   public final java.util.List fixtureList;
   public final int maxMetricRetries;
   public final q0.b1_2 sampleListLabel;
   public final q0.b1_2 maxLatency;
   public final q0.b1_2 windowStartTime;
   public final q0.y0_2 victoryTimeoutMs;
   public final q0.b1_2 maxRetries;
   public final g1.m_2 clock;

   public SourceResolver2(q0.b1_2 orientationState, q0.b1_2 family, long[] positionExtractor, q0.z0_2 dataSourceExtractor, java.util.LinkedHashMap mediaSourceCache, java.util.Map sampleMap, int latencyRange, int minBufferDuration, Function1 prefixDetector, java.util.List fixtureList, int maxMetricRetries, q0.b1_2 sampleListLabel, q0.b1_2 maxLatency, q0.b1_2 windowStartTime, q0.y0_2 victoryTimeoutMs, q0.b1_2 maxRetries, g1.m_2 clock) {
      this.orientationState = orientationState;
      this.family = family;
      this.positionExtractor = positionExtractor;
      this.dataSourceExtractor = dataSourceExtractor;
      this.mediaSourceCache = mediaSourceCache;
      this.sampleMap = sampleMap;
      this.latencyRange = latencyRange;
      this.minBufferDuration = minBufferDuration;
      this.prefixDetector = prefixDetector;
      this.fixtureList = fixtureList;
      this.maxMetricRetries = maxMetricRetries;
      this.sampleListLabel = sampleListLabel;
      this.maxLatency = maxLatency;
      this.windowStartTime = windowStartTime;
      this.victoryTimeoutMs = victoryTimeoutMs;
      this.maxRetries = maxRetries;
      this.clock = clock;
   }

   @Override
   public final Object invoke(Object var1) {
      EnrichedChannel channel = (EnrichedChannel) var1;
      q0.b1_2 orientationState = this.orientationState;
      q0.b1_2 family = this.family;
      String sourceId;
      // Without a channel source id, fall back to the stored ids
      if (channel == null || (sourceId = channel.source.getSourceId()) == null) {
         // Example: for a null channel with orientationState "a", the id is "a". If
         // orientationState is also null, family's value is used, and if that is null too,
         // selectSource receives null.
         sourceId = (String) orientationState.getValue();
         if (sourceId == null) {
            sourceId = (String) family.getValue();
         }
      }

      // Arguments follow selectSource's parameter order. Several neighbours are ints or holders of
      // the same type, so a swap would compile unnoticed.
      CollectionUtils.selectSource(orientationState, this.positionExtractor, this.dataSourceExtractor, this.mediaSourceCache, this.sampleMap, this.latencyRange, this.minBufferDuration, this.prefixDetector, this.fixtureList, this.maxMetricRetries, this.sampleListLabel, this.maxLatency, this.windowStartTime, this.victoryTimeoutMs, this.maxRetries, this.clock, sourceId);
      return Unit.INSTANCE;
   }
}
