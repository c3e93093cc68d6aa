/*
 * Reads a byte array sequentially, starting from position, as base-128 varints, length-prefixed
 * UTF-8 strings, and 1-based references into strings. The strings table starts empty, so it must
 * be filled before any non-zero reference resolves.
 */
package app.epg;

import java.nio.charset.Charset;

public final class ProtoReader {
    public final byte[] data;
    public int position;
    public String[] strings = new String[0];

    public ProtoReader(byte[] data) {
        this.data = data;
    }

    public final boolean hasRemaining() {
        return position < data.length;
    }

    /**
     * Takes 7 bits per byte, low group first, until it reads a byte without its high bit. For
     * example, 0xAC 0x02 gives 44 + (2 << 7) = 300. Reading past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public final long readVarint() {
        long result = 0L;
        int shift = 0;
        while (true) {
            int index = position++;
            int value = data[index] & 255;
            result |= (long) (value & 127) << shift;
            if ((value & 128) == 0) return result;
            shift += 7;
            // A tenth byte that still has its high bit set pushes shift to 70, so it fails here;
            // the message means "invalid number".
            if (shift > 63) throw new IllegalStateException("número inválido");
        }
    }

    /**
     * Decodes with kotlin.text.Charsets.UTF_8. A length that runs past the end of data makes the String constructor
     * throw.
     */
    public final String readLengthPrefixedString() {
        int length = (int) readVarint();
        int start = position;
        Charset charset = kotlin.text.Charsets.UTF_8;
        String value = new String(data, start, length, charset);
        // position advances only after the String was built, so a failed decode leaves it just
        // past the length prefix.
        position += length;
        return value;
    }

    // Index 0 means null; other values are 1-based into the string table.
    public final String readStringRef() {
        int index = (int) readVarint();
        if (index == 0) return null;
        // A reference larger than the table length throws ArrayIndexOutOfBoundsException.
        return strings[index - 1];
    }

    public final String readNullableStringOrEmpty() {
        String value = readStringRef();
        return value == null ? "" : value;
    }

    /**
     * Reads two string references in order and joins them, treating each null as empty.
     */
    public final String readConcatenatedStrings() {
        return readNullableStringOrEmpty().concat(readNullableStringOrEmpty());
    }
}
