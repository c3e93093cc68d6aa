/*
 * Reads length-limited data from a buffered stream: base-128 varints, byte arrays and skips. Each
 * method adds the bytes it consumes to position and stops at limit. Callers read in stream order
 * and check eof and error afterwards instead of catching exceptions. eof means reading must stop;
 * error is also set when the stream ended before the limit.
 */
package app.diagnostics;

import java.io.BufferedInputStream;
import java.io.IOException;

public final class BoundedInputReader {
    public final BufferedInputStream input;
    public final long limit;
    public final byte[] buffer;
    /**
     * Bytes consumed so far. Every successful read or skip advances it, and every limit check
     * compares against it.
     */
    public long position;
    /**
     * Set together with error when the stream ends early, and set alone when the limit or a
     * malformed length stops reading.
     */
    public boolean eof;
    public boolean error;

    public BoundedInputReader(BufferedInputStream input, long limit) {
        this.input = input;
        this.limit = limit;
        this.buffer = new byte[8192];
    }

    /**
     * Returns exactly length bytes, or null. A length over 65536 is skipped instead of allocated;
     * it returns null, and eof stays unset if the skip succeeds. A length that would pass limit
     * returns null with eof set and consumes nothing.
     */
    public final byte[] readBytes(long length) throws IOException {
        byte[] data;
        if (length > 65536L) {
            skip(length);
            return null;
        }

        if (this.position + length > this.limit) {
            this.eof = true;
            return null;
        }

        data = new byte[(int) length];
        int offset = 0;

        // read may deliver fewer bytes than asked, so the loop runs until the array is full; for
        // example, 100 bytes may arrive as 60 and then 40.
        while (offset < data.length) {
            int read = this.input.read(data, offset, data.length - offset);
            if (read < 0) {
                this.eof = true;
                this.error = true;
                return null;
            }
            offset += read;
            this.position += read;
        }

        return data;
    }

    /**
     * Returns false with eof set on a negative length, on reaching limit before length bytes are
     * consumed, or on early end of stream. A zero length returns true at once.
     */
    public final boolean skip(long length) throws IOException {
        if (length < 0L) {
            this.eof = true;
            return false;
        }

        long remaining = length;

        while (remaining > 0L) {
            if (this.position >= this.limit) {
                this.eof = true;
                return false;
            }

            // The chunk is the smallest of what remains, the 8192-byte buffer and the bytes left
            // before limit. For example, with 20000 remaining and 5000 left to the limit, at most
            // 5000 are read, and the next pass then hits the limit check.
            int toRead = (int) Math.min(remaining, Math.min(this.buffer.length, this.limit - this.position));
            int read = this.input.read(this.buffer, 0, toRead);

            if (read < 0) {
                this.eof = true;
                this.error = true;
                return false;
            }

            this.position += read;
            remaining -= read;
        }

        return true;
    }

    /**
     * Each byte gives its low 7 bits, least significant group first, and bit 7 flags that another
     * byte follows; for example, 0xAC 0x02 gives 0x2C | 0x02 << 7 = 300. It returns 0 with eof set
     * at the limit, at stream end, or after ten continuation bytes, when shift reaches 64.
     */
    public final long readVarint() throws IOException {
        long value = 0;
        int shift = 0;

        while (shift < 64) {
            if (this.position >= this.limit) {
                this.eof = true;
                return 0L;
            }

            int b = this.input.read();
            if (b < 0) {
                this.eof = true;
                this.error = true;
                return 0L;
            }

            this.position++;
            value |= (long) ((b & 0x7f)) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            shift += 7;
        }

        this.eof = true;
        return 0L;
    }
}
