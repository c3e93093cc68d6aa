/*
 * Reads EBML variable-length integers, whose byte count is given by the position of the first set
 * bit in the first byte. length and lengthMarker carry state between calls, so an exception while
 * reading the remaining bytes leaves the first byte buffered for the next call.
 */
package media.matroska;

import androidx.media3.extractor.DefaultExtractorInput;

public final class VarintReader {
   /**
    * The masks run from bit 7 down to bit 0; mask index i means a total length of i + 1 bytes.
    */
   public static final long[] LENGTH_MASKS = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
   public final byte[] buffer = new byte[8];
   public int length;
   public int lengthMarker;

   public final long readVarint(DefaultExtractorInput input, boolean allowEndOfStream, boolean removeLengthMask, int maxLength) throws java.io.IOException {
      if (this.length == 0) {
         if (!input.readFully(this.buffer, 0, 1, allowEndOfStream)) {
            // Returns -1 only when the first byte cannot be read and allowEndOfStream permits
            // stopping there.
            return -1L;
         }

         this.lengthMarker = findLengthMask(this.buffer[0] & 255);
         if (this.lengthMarker == -1) {
            throw new IllegalStateException("No valid varint length mask found");
         }

         this.length = 1;
      }

      // When the marked length exceeds maxLength, the method returns -2 and clears length, so the
      // first byte is consumed and not reused.
      if (this.lengthMarker > maxLength) {
         this.length = 0;
         return -2L;
      } else {
         if (this.lengthMarker != 1) {
            input.readFully(this.buffer, 1, this.lengthMarker - 1, false);
         }

         this.length = 0;
         return parseVarint(this.lengthMarker, removeLengthMask, this.buffer);
      }
   }

   /**
    * Example: bytes 0x40 0x02 with length 2 give 0 << 8 | 2 = 2 once mask 0x40 is cleared, or
    * 0x4002 = 16386 when the mask is kept.
    */
   public static long parseVarint(int length, boolean removeLengthMask, byte[] data) {
      long value = (long)(data[0] & 255);
      if (removeLengthMask) {
         value &= ~LENGTH_MASKS[length - 1];
      }

      for(int index = 1; index < length; ++index) {
         value = value << 8 | ((long)(data[index] & 255));
      }

      return value;
   }

   /**
    * Returns 1 for 0x80, 8 for 0x01, and -1 for 0x00.
    */
   public static int findLengthMask(int firstByte) {
      for(int index = 0; index < 8; ++index) {
         if ((LENGTH_MASKS[index] & (long)firstByte) != 0L) {
            return index + 1;
         }
      }

      return -1;
   }
}
