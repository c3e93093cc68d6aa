/*
 * Mutable holder of six public fields; only timestamp may be null.
 */
package app.livetv;

public final class PositionState2 {
   public Long timestamp;
   public long duration;
   public int count;
   public long position;
   public int index;
   public long total;
}
