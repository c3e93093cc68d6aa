/*
 * Holds memory limits for the live TV screen and derives cache sizes, image memory limits and a
 * low-memory check from a three-level PlayerUiState. The window limits and three booleans are
 * stored as given. Every size getter switches on level.ordinal(), mapping ordinals 0, 1 and 2 to
 * growing values and throwing UnmatchedBranchException for any other ordinal. equals, hashCode and
 * toString cover all six fields, so two budgets with the same values are equal. isMemoryLow reads
 * live Runtime figures on each call, so its answer can change over time even though the object
 * never does.
 */
package app.livetv;

import androidx.datastore.preferences.protobuf.UnmatchedBranchException;
import app.util3.AppUtils;

public final class LiveTvMemoryBudget {
   public final int channelWindowLimit;
   public final int epgWindowLimit;
   public final PlayerUiState level;
   public final boolean keepPreviousWindows;
   public final boolean allowFullEnrichedCache;
   public final boolean imageMemoryTrimAggressive;

   public LiveTvMemoryBudget(PlayerUiState level, int channelWindowLimit, int epgWindowLimit, boolean keepPreviousWindows, boolean allowFullEnrichedCache, boolean imageMemoryTrimAggressive) {
      this.level = level;
      this.channelWindowLimit = channelWindowLimit;
      this.epgWindowLimit = epgWindowLimit;
      this.keepPreviousWindows = keepPreviousWindows;
      this.allowFullEnrichedCache = allowFullEnrichedCache;
      this.imageMemoryTrimAggressive = imageMemoryTrimAggressive;
   }

   public final int getChannelWindowLimit() {
      return this.channelWindowLimit;
   }

   /**
    * An entry count, not bytes: 32, 72 or 120. Unlike channelWindowLimit, it depends only on
    * level.
    */
   public final int getChannelCacheSize() {
      switch (this.level.ordinal()) {
      case 0:
         return 32;
      case 1:
         return 72;
      case 2:
         return 120;
      default:
         throw new UnmatchedBranchException();
      }
   }

   /**
    * Grows less steeply than the channel cache (56, 96, 120), so at ordinal 2 the two sizes are
    * equal.
    */
   public final int getEpgCacheSize() {
      switch (this.level.ordinal()) {
      case 0:
         return 56;
      case 1:
         return 96;
      case 2:
         return 120;
      default:
         throw new UnmatchedBranchException();
      }
   }

   public final PlayerUiState getLevel() {
      return this.level;
   }

   // Size in bytes: 4, 8 or 16 MiB by level.
   public final int getImageMemoryLimit() {
      int megabytes;
      switch (this.level.ordinal()) {
      case 0:
         megabytes = 4;
         break;
      case 1:
         megabytes = 8;
         break;
      case 2:
         megabytes = 16;
         break;
      default:
         throw new UnmatchedBranchException();
      }
      // 1048576 is 2^20, so ordinal 1 gives 8 * 1048576 = 8388608 bytes. The product fits in an
      // int for all three levels.
      return megabytes * 1048576;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once. Otherwise all six fields must match, with level
      // compared by reference.
      if(this != other) {
         if(!(other instanceof LiveTvMemoryBudget)) {
            return false;
         }

         LiveTvMemoryBudget budget = (LiveTvMemoryBudget)other;
         if(this.level != budget.level || this.channelWindowLimit != budget.channelWindowLimit || this.epgWindowLimit != budget.epgWindowLimit || this.keepPreviousWindows != budget.keepPreviousWindows || this.allowFullEnrichedCache != budget.allowFullEnrichedCache || this.imageMemoryTrimAggressive != budget.imageMemoryTrimAggressive) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Fields are folded
      // with multiplier 31 in the order equals checks them, so equal budgets hash equally.
      int levelHash = this.level.hashCode();
      int keepHash = this.keepPreviousWindows ? 1231 : 1237;
      int fullCacheHash = this.allowFullEnrichedCache ? 1231 : 1237;
      int trimHash = this.imageMemoryTrimAggressive ? 1231 : 1237;

      return ((((levelHash * 31 + this.channelWindowLimit) * 31 + this.epgWindowLimit) * 31 + keepHash) * 31 + fullCacheHash) * 31 + trimHash;
   }

   /**
    * Thumbnail entry counts of 112, 240 or 420, the largest counts in this class at each level.
    */
   public final int getThumbnailCacheSize() {
      switch (this.level.ordinal()) {
      case 0:
         return 112;
      case 1:
         return 240;
      case 2:
         return 420;
      default:
         throw new UnmatchedBranchException();
      }
   }

   // Size in bytes: 2, 4 or 8 MiB by level.
   public final int getImageCacheLimit() {
      int megabytes;
      switch (this.level.ordinal()) {
      case 0:
         megabytes = 2;
         break;
      case 1:
         megabytes = 4;
         break;
      case 2:
         megabytes = 8;
         break;
      default:
         throw new UnmatchedBranchException();
      }
      // Half of getImageMemoryLimit at each level; for example, ordinal 0 gives 2097152 bytes
      // against 4194304.
      return megabytes * 1048576;
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder("LiveTvMemoryBudget(level=")).append(this.level).append(", channelWindowLimit=").append(this.channelWindowLimit).append(", epgWindowLimit=").append(this.epgWindowLimit).append(", keepPreviousWindows=").append(this.keepPreviousWindows).append(", allowFullEnrichedCache=").append(this.allowFullEnrichedCache).append(", imageMemoryTrimAggressive=");
      // The last field and the closing parenthesis are handed to ComposeUtils.finish rather than
      // appended here.
      return io.sentry.ComposeUtils.finish(")", builder, this.imageMemoryTrimAggressive);
   }

   // True when the heap headroom left is below the level's threshold.
   public final boolean isMemoryLow() {
      // -1 marks a failed reading. If Runtime throws, the value stays negative and the method
      // reports false rather than low memory.
      long usedBytes = -1L;
      try {
         Runtime runtime = Runtime.getRuntime();
         usedBytes = runtime.totalMemory() - runtime.freeMemory();
      } catch (Throwable ignored) {
      }

      if(usedBytes < 0L) {
         return false;
      } else {
         // The limit is the smaller of AppUtils.memoryClassBytes and maxMemory. A non-positive
         // memory class falls back to maxMemory, which stays Long.MAX_VALUE if reading it throws,
         // and then headroom is huge and the result is false.
         long limitBytes = AppUtils.memoryClassBytes;
         long maxMemory = Long.MAX_VALUE;
         try {
            maxMemory = Runtime.getRuntime().maxMemory();
         } catch (Throwable ignored) {
         }

         if(limitBytes <= 0L) {
            limitBytes = maxMemory;
         } else if(maxMemory > 0L) {
            limitBytes = Math.min(limitBytes, maxMemory);
         }

         // Example: a 256 MiB limit with 200 MiB used leaves 56 MiB of headroom. At ordinal 1 the
         // threshold is 64 MiB, so memory counts as low.
         long headroom = limitBytes - usedBytes;
         long threshold;
         switch (this.level.ordinal()) {
         case 0:
            // Thresholds are 40, 64 and 96 MiB for ordinals 0, 1 and 2, so higher levels demand
            // more free heap.
            threshold = 41943040L;
            break;
         case 1:
            threshold = 67108864L;
            break;
         case 2:
            threshold = 100663296L;
            break;
         default:
            throw new UnmatchedBranchException();
         }

         return headroom < threshold;
      }
   }
}
