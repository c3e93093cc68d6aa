package com.zenvaria.tv.data.api

import java.util.TreeMap

/**
 * Buffers streamed MP4 bytes and only releases bytes that end on a top-level box boundary.
 *
 * Raw bytes are downloaded in [DOWNLOAD_STEP] reads and scanned for top-level ISO-BMFF boxes
 * (size >= 8, ASCII box type). A box header that fails these checks switches the buffer to
 * pass-through, as does holding more than [MAX_PENDING_BYTES] while nothing is releasable.
 */
internal class Mp4SeekBuffer {

    /** Downloaded bytes; only the box-aligned ranges described below are ever served. */
    private var pending = ByteArray(64 * 1024)
    private var pendingStart = 0
    private var pendingLen = 0

    /** Stream position of the next byte read() will serve. */
    private var readPos = 0L
    /** Stream offset of the next top-level box header. */
    private var nextBoxAt = 0L
    /** Box boundaries (start → end) seen on this stream; survives seeks. */
    private val knownBoxes = TreeMap<Long, Long>()
    /** Everything with stream offset < releasableEnd is complete whole boxes (servable). */
    private var releasableEnd = 0L
    /** Pass-through mode: bytes stream raw; releasableEnd trails readPos while pending drains. */
    private var passThrough = false
    /** The upstream stream returned -1. */
    private var rawEnded = false

    /** Drop buffered bytes. */
    fun reset() {
        // Only buffered bytes are dropped; readPos, knownBoxes and mode flags stay.
        pendingLen = 0
        pendingStart = 0
    }

    /**
     * Serve at most one position-contiguous run of releasable bytes per call.
     *
     * @param rawRead reads from the upstream into the given array, offset and length
     *   (returns bytes read or -1).
     * @param hasNextSession checked when raw data runs out: if true, ending at a position that is
     *   not a known box boundary throws [YouTubeRateLimitException] at the position reached.
     */
    fun read(
        buffer: ByteArray,
        off: Int,
        len: Int,
        rawRead: (ByteArray, Int, Int) -> Int,
        hasNextSession: () -> Boolean
    ): Int {
        // A zero-length request returns 0 without touching the upstream.
        if (len == 0) return 0
        while (true) {
            // Serve confirmed bytes first.
            if (readPos < releasableEnd && pendingLen > 0) {
                // Bounded by the request, the releasable span and the buffered bytes: len 100, 40
                // releasable, 60 buffered gives 40.
                val n = minOf(len.toLong(), (releasableEnd - readPos).coerceAtMost(pendingLen.toLong())).toInt()
                System.arraycopy(pending, pendingStart, buffer, off, n)
                pendingStart += n
                pendingLen -= n
                // Rewinding an empty buffer lets the next fill write from index 0.
                if (pendingLen == 0) pendingStart = 0
                readPos += n
                return n
            }
            if (passThrough) {
                // Drain what is still pending, then stream raw.
                if (pendingLen > 0) {
                    // Pending bytes are released as-is so they drain before raw reads resume.
                    releasableEnd = readPos + pendingLen
                    continue
                }
                val n = rawRead(buffer, off, len)
                if (n > 0) {
                    readPos += n
                    releasableEnd = readPos
                }
                // In pass-through, any end with another session pending throws, boundary or not.
                if (n == -1 && hasNextSession()) {
                    throw YouTubeRateLimitException(readPos)
                }
                return n
            }
            if (rawEnded) {
                if (hasNextSession()) {
                    // Unserved pending bytes are discarded here.
                    reset()
                    // Ending exactly on a known box boundary is a clean end; anything else throws.
                    return if (knownBoxes.containsKey(readPos) ||
                        knownBoxes.lowerEntry(readPos)?.value == readPos) -1
                    else throw YouTubeRateLimitException(readPos)
                }
                // Flush the dangling tail.
                if (pendingLen > 0) {
                    // With no next session, the unaligned tail is still served.
                    releasableEnd = readPos + pendingLen
                    continue
                }
                return -1
            }
            // Fill: ensure room for one more download step, compacting before growing.
            if (pendingStart + pendingLen + DOWNLOAD_STEP > pending.size) {
                if (pendingStart > 0) {
                    // Compacting first may free enough room to avoid growing.
                    System.arraycopy(pending, pendingStart, pending, 0, pendingLen)
                    pendingStart = 0
                }
                if (pendingStart + pendingLen + DOWNLOAD_STEP > pending.size) {
                    // Growth at least doubles, so repeated fills reallocate rarely.
                    pending = pending.copyOf(maxOf(pending.size * 2, pendingLen + DOWNLOAD_STEP))
                }
            }
            val n = rawRead(pending, pendingStart + pendingLen, DOWNLOAD_STEP)
            if (n == -1) {
                rawEnded = true
                continue
            }
            pendingLen += n
            val bufferedEnd = readPos + pendingLen
            // Walk the top-level boxes whose headers are now buffered.
            while (nextBoxAt <= bufferedEnd) {
                // Bytes before the next header start are whole boxes, so they become servable.
                releasableEnd = maxOf(releasableEnd, nextBoxAt)
                if (bufferedEnd - nextBoxAt < 8L) break
                // pending[pendingStart] holds the byte at readPos, so this maps stream offset to
                // array index.
                val headerLocal = (nextBoxAt - readPos).toInt() + pendingStart
                var size = readUInt32At(headerLocal)
                if (size == 1L) {
                    // 64-bit largesize
                    if (bufferedEnd - nextBoxAt < 16L) break
                    // Bytes 8..15 hold a 64-bit size, read as two big-endian halves.
                    size = (readUInt32At(headerLocal + 8) shl 32) or readUInt32At(headerLocal + 12)
                } else if (size == 0L) {
                    // Size 0 becomes -1, fails the check below and switches to pass-through.
                    size = -1L
                }
                // Bytes 4..7 are the box type and must be printable ASCII.
                if (size >= 8L && (4..7).all { pending[headerLocal + it].toInt() in 0x20..0x7E }) {
                    knownBoxes[nextBoxAt] = nextBoxAt + size
                    nextBoxAt += size
                    continue
                }
                // Invalid box header: stream raw from here on.
                passThrough = true
                break
            }
            // Caps memory when no box completes within 4 MiB.
            if (pendingLen > MAX_PENDING_BYTES && readPos >= releasableEnd) {
                passThrough = true
            }
        }
    }

    /**
     * Big-endian unsigned: bytes 00 00 01 00 give 256.
     */
    fun readUInt32At(i: Int): Long =
        ((pending[i].toLong() and 0xFF) shl 24) or ((pending[i + 1].toLong() and 0xFF) shl 16) or
            ((pending[i + 2].toLong() and 0xFF) shl 8) or (pending[i + 3].toLong() and 0xFF)

    /**
     * Player jumped to [newPos]. If [newPos] lies inside a known box, scanning resumes at that
     * box's end; otherwise at [newPos] itself.
     */
    fun seek(newPos: Long) {
        reset()
        readPos = newPos
        releasableEnd = newPos
        val floor = knownBoxes.floorEntry(newPos)
        // Landing mid-box skips scanning that box's interior; landing on a box start rescans from
        // it.
        val resume = if (floor != null && floor.key < newPos && newPos < floor.value) floor.value else newPos
        nextBoxAt = resume
        passThrough = false
        rawEnded = false
    }

    companion object {
        private const val DOWNLOAD_STEP = 32 * 1024

        /** Upper bound on pending-but-unreleasable data before degrading to pass-through. */
        const val MAX_PENDING_BYTES = 4 * 1024 * 1024
    }
}
