/*
 * Value made of a nullable ContentEntry resolution and an HEVC flag. resolution is compared with
 * !=, which is enough for the enum constants that ContentEntry.values() implies.
 */
package app.epg;

public final class Variant {
   public final ContentEntry resolution;
   public final boolean hevc;

   public Variant(ContentEntry resolution, boolean hevc) {
      this.resolution = resolution;
      this.hevc = hevc;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Variant)) {
         return false;
      }
      Variant variant = (Variant) other;
      if (this.resolution != variant.resolution) {
         return false;
      }
      return this.hevc == variant.hevc;
   }

   @Override
   public final int hashCode() {
      ContentEntry resolution = this.resolution;
      // A null resolution hashes as 0, so a null resolution with hevc false gives 0*31 + 1237 =
      // 1237.
      return (resolution == null ? 0 : resolution.hashCode()) * 31 + (this.hevc ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return "Variant(resolution=" + this.resolution + ", hevc=" + this.hevc + ")";
   }
}
