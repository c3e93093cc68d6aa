/*
 * Holds two immutable long values and gives them value semantics: equals compares both fields,
 * hashCode mixes them into a fixed seed, and toString prints them after two constant settings.
 */
package app.livetv;

public final class BackoffPolicy {
   public final long baseBackoffMs;
   public final long maximumBackoffMs;

   public BackoffPolicy(long baseBackoffMs, long maximumBackoffMs) {
      this.baseBackoffMs = baseBackoffMs;
      this.maximumBackoffMs = maximumBackoffMs;
   }

   @Override
   public final boolean equals(Object other) {
      // A null or non-BackoffPolicy argument fails the instanceof test and yields false.
      if (this != other) {
         if (other instanceof BackoffPolicy) {
            BackoffPolicy policy = (BackoffPolicy)other;
            if (this.baseBackoffMs == policy.baseBackoffMs && this.maximumBackoffMs == policy.maximumBackoffMs) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: base 1000 and maximum 30000 give (5093*31+1000)*31+30000 = 4955373; equal field
      // pairs always hash alike.
      long base = this.baseBackoffMs;
      long maximum = this.maximumBackoffMs;
      // Also covers the fixed maxLocalRetries (3) and stableSuccessWindowMs (5000) values.
      return ((93 + (int)5000L) * 31 + (int)(base ^ base >>> 32)) * 31 + (int)(maximum ^ maximum >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("StableV2RecoveryPolicy(maxLocalRetries=3, stableSuccessWindowMs=5000, baseBackoffMs=");
      builder.append(this.baseBackoffMs);
      builder.append(", maximumBackoffMs=");
      builder.append(this.maximumBackoffMs);
      builder.append(")");
      return builder.toString();
   }
}
