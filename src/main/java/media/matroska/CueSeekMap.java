/*
 * Builds a seek table for one track from its CuePoints. Each point contributes its time and
 * cluster position, and its size and duration are the gaps to the next point. The last kept point
 * instead runs to the end of the data and to durationUs. When the track has no points, seekTable
 * stays null and e falls back to a w_2 built from y_2.c twice.
 */
package media.matroska;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

import y5.i_2;
import y5.w_2;
import y5.x_2;
import y5.y_2;

public final class CueSeekMap implements x_2 {
   public final SparseArray cuePointsByTrack;
   public final long durationUs;
   public final int trackId;
   public final i_2 seekTable;

   public CueSeekMap(SparseArray cuePointsByTrack, long durationUs, int trackId, long dataOffset, long dataLength) {
      List cuePoints;
      int index;
      int remaining;
      long[] times;
      this.cuePointsByTrack = cuePointsByTrack;
      this.durationUs = durationUs;
      this.trackId = trackId;
      // The neighbour differences below assume the points are ordered by both position and time;
      // otherwise sizes or durations come out negative.
      cuePoints = (List)cuePointsByTrack.get(this.trackId);
      if (cuePoints != null && !cuePoints.isEmpty()) {
         index = cuePoints.size();
         int[] sizes = new int[index];
         long[] positions = new long[index];
         long[] durations = new long[index];
         times = new long[index];

         for(remaining = 0; remaining < index; ++remaining) {
            CuePoint cuePoint = (CuePoint)cuePoints.get(remaining);
            times[remaining] = cuePoint.timeUs;
            positions[remaining] = cuePoint.clusterPosition;
         }

         // Example: clusters at 100 and 400 with times 0 and 2000000 give sizes[0] = 300 and
         // durations[0] = 2000000.
         for(remaining = 0; remaining < index - 1; ++remaining) {
            sizes[remaining] = (int)(positions[remaining + 1] - positions[remaining]);
            durations[remaining] = times[remaining + 1] - times[remaining];
         }

         // The last kept cue point is the last one starting before the total duration.
         for(remaining = index - 1; remaining > 0 && times[remaining] >= this.durationUs; --remaining) {
         }

         // The kept tail spans from its cluster to dataOffset + dataLength. For example, offset
         // 50, length 1000 and last position 400 give 650.
         sizes[remaining] = (int)(dataOffset + dataLength - positions[remaining]);
         // The tail's duration runs to durationUs; for example, 5000000 - 2000000 = 3000000.
         durations[remaining] = this.durationUs - times[remaining];
         int totalCuePointCount = index;
         // The backward scan stops at index 0, so the first point is kept even if its time is at
         // or past durationUs. When later points are cut, all four arrays are shortened to
         // remaining + 1 entries, and the message goes to w4.b_2.u.
         if (remaining < index - 1) {
            w4.b_2.u("Discarding trailing cue points with timestamps greater than total duration.");
            totalCuePointCount = remaining + 1;
            sizes = Arrays.copyOf(sizes, totalCuePointCount);
            positions = Arrays.copyOf(positions, totalCuePointCount);
            durations = Arrays.copyOf(durations, totalCuePointCount);
            times = Arrays.copyOf(times, totalCuePointCount);
         }

         i_2 chunkIndex = new i_2(sizes, positions, durations, times);
         this.seekTable = chunkIndex;
      } else {
         this.seekTable = null;
      }
   }

   @Override
   public final boolean c() {
      return false;
   }

   /**
    * Reads the sparse array again instead of testing seekTable, so it reflects the list held for
    * trackId now, not at construction.
    */
   @Override
   public final boolean d() {
      List cuePoints = (List)this.cuePointsByTrack.get(this.trackId);
      return cuePoints != null && !cuePoints.isEmpty();
   }

   @Override
   public final w_2 e(long timeUs) {
      // Delegates to seekTable.e when points existed at construction; otherwise it answers with
      // y_2.c for both w_2 arguments.
      i_2 seekTable = this.seekTable;
      return seekTable != null ? seekTable.e(timeUs) : new w_2(y_2.c, y_2.c);
   }

   @Override
   public final long g() {
      return this.durationUs;
   }
}
