/*
 * Reads big-endian unsigned integers and zero-padded strings from an input of type j. It also
 * keeps per-element parse state: id, level, size, a VarintReader, a pending tag deque and a data
 * source.
 */
package media.matroska;

import java.util.ArrayDeque;

import app.discover.n_2;

import y5.j;

public final class EbmlReader {
   public final byte[] scratch = new byte[8];
   public final ArrayDeque pendingTags = new ArrayDeque<>();
   public final VarintReader varintReader = new VarintReader();
   public n_2 dataSource;
   public int elementId;
   public int elementLevel;
   public long elementSize;

   /**
    * length must be 0 to 8 to fit scratch. For example, bytes 01 02 give 258, and a length of 0
    * gives 0.
    */
   public final long readUnsignedInt(j input, int length) {
      byte[] scratch = this.scratch;
      input.a(scratch, 0, length, false);
      long value = 0L;

      for(int index = 0; index < length; ++index) {
         value = value << 8 | ((long)(scratch[index] & 255));
      }

      return value;
   }

   public static String readString(j input, int length) {
      if (length == 0) {
         return "";
      } else {
         byte[] bytes = new byte[length];
         input.a(bytes, 0, length, false);

         // Trailing zero bytes are padding and are dropped.
         for(; length > 0 && bytes[length - 1] == 0; --length) {
         }

         // Decodes with the platform default charset.
         return new String(bytes, 0, length);
      }
   }
}
