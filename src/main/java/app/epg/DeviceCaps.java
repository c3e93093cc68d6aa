/*
 * Value pairing a maximum height with an HEVC hardware flag; equals, hashCode and toString all use
 * both fields.
 */
package app.epg;

public final class DeviceCaps {
   public final int maxHeight;
   public final boolean hevcHardware;

   public DeviceCaps(int maxHeight, boolean hevcHardware) {
      this.maxHeight = maxHeight;
      this.hevcHardware = hevcHardware;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DeviceCaps)) {
         return false;
      }
      DeviceCaps caps = (DeviceCaps) other;
      if (this.maxHeight != caps.maxHeight) {
         return false;
      }
      return this.hevcHardware == caps.hevcHardware;
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the Boolean.hashCode values for true and false. For example, height 1080
      // with true gives 1080*31 + 1231 = 34711.
      return this.maxHeight * 31 + (this.hevcHardware ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return "DeviceCaps(maxHeight=" + this.maxHeight + ", hevcHardware=" + this.hevcHardware + ")";
   }
}
