/*
 * Index entry holding a time in microseconds and the byte positions of a cluster and a block.
 * Ordering uses time alone, while equality and hashing use all three fields, so two points at the
 * same time compare as 0 yet can be unequal.
 */
package media.matroska;

import java.util.Objects;

public final class CuePoint implements Comparable {
   public final long timeUs;
   public final long clusterPosition;
   public final long blockPosition;

   public CuePoint(long timeUs, long clusterPosition, long blockPosition) {
      this.timeUs = timeUs;
      this.clusterPosition = clusterPosition;
      this.blockPosition = blockPosition;
   }

   public int compareTo(Object other) {
      CuePoint cuePoint = (CuePoint)other;
      return Long.compare(this.timeUs, cuePoint.timeUs);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CuePoint)) {
         return false;
      } else {
         CuePoint cuePoint = (CuePoint)other;
         long time = cuePoint.timeUs;
         return this.timeUs == time && this.clusterPosition == cuePoint.clusterPosition && this.blockPosition == cuePoint.blockPosition;
      }
   }

   public int hashCode() {
      // Objects.hash boxes the three longs into a new array on every call.
      return Objects.hash(this.timeUs, this.clusterPosition, this.blockPosition);
   }
}
