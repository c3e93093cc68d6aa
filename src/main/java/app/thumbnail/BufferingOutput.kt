/*
 * Lets every call reach delegate while copying written sample bytes into a growable buffer, so
 * that whole samples can be given to the ThumbnailStore from cacheProvider. a records the format
 * and recomputes active; c and e append bytes; g carves out the sample that ends offset bytes
 * before the buffer's end, then keeps those trailing bytes. An exception while buffering sets
 * failed, which keeps buffering off, because a and updateActive both need it to be false.
 */
package app.thumbnail

import java.io.EOFException

class BufferingOutput(
    val delegate: y5.e0_2,
    val cacheProvider: () -> ThumbnailStore?,
) : y5.e0_2 {
    var format: t4.q_2? = null
    var detectionEnabled = false
    var failed = false
    var active = false
    var bufferedBytes = 0
    var overflowed = false
    var buffer = ByteArray(0)
    val scratch = ByteArray(65536)
    val scratchData = w4.u_2()

    override fun a(format: t4.q_2) {
        this.format = format
        detectionEnabled = !failed && androidx.leanback.transition.c_2.y(format)
        updateActive()
        resetBuffer()
        delegate.a(format)
    }

    override fun c(data: w4.u_2, size: Int, flags: Int) {
        if (active && flags == 0 && !overflowed && size > 0) {
            try {
                appendToBuffer(data.a, data.b, size)
            } catch (t: Throwable) {
                failed = true
                detectionEnabled = false
                active = false
                buffer = ByteArray(0)
                bufferedBytes = 0
            }
        }
        delegate.c(data, size, flags)
    }

    override fun d(stream: t4.i_2, length: Int, allowEndOfInput: Boolean): Int {
        val n = e(stream, length, allowEndOfInput)
        if (n == -1) {
            return -1
        }
        return n
    }

    override fun e(input: t4.i_2, length: Int, allowEndOfInput: Boolean): Int {
        // While buffering is on, e reads the bytes itself instead of calling delegate.e. That way
        // the same bytes are both copied into the buffer and passed to delegate.c.
        if (active && !overflowed) {
            val sc = scratch
            val target = minOf(length, sc.size)
            val bytesRead = input.o(sc, 0, target)
            if (bytesRead == -1) {
                if (allowEndOfInput) {
                    return -1
                }
                throw EOFException()
            } else {
                try {
                    appendToBuffer(sc, 0, bytesRead)
                } catch (t: Throwable) {
                    failed = true
                    detectionEnabled = false
                    active = false
                    buffer = ByteArray(0)
                    bufferedBytes = 0
                }
                scratchData.L(bytesRead, sc)
                delegate.c(scratchData, bytesRead, 0)
                return bytesRead
            }
        }
        return delegate.e(input, length, allowEndOfInput)
    }

    override fun f(l: Long) {
        delegate.f(l)
    }

    override fun g(time: Long, flags: Int, size: Int, offset: Int, cryptoData: y5.d0_2?) {
        if (active) {
            try {
                processSample(time, flags, size, offset, cryptoData)
            } catch (t: Throwable) {
                failed = true
                detectionEnabled = false
                active = false
                buffer = ByteArray(0)
                bufferedBytes = 0
            }
        }
        delegate.g(time, flags, size, offset, cryptoData)
        updateActive()
        if (!active) {
            resetBuffer()
        }
    }

    fun appendToBuffer(data: ByteArray, offset: Int, size: Int) {
        // Past the 2 MiB cap the sample is abandoned. The count is cleared, and overflowed makes
        // processSample skip storing and start again from zero.
        if (bufferedBytes + size > 2097152) {
            overflowed = true
            bufferedBytes = 0
            return
        }
        if (bufferedBytes + size > buffer.size) {
            // The buffer doubles in size, with a 256 KiB floor and the 2 MiB cap. For example, an
            // empty buffer that receives 1,000 bytes grows to 262,144.
            val cap = maxOf(bufferedBytes + size, buffer.size * 2, 262144)
            buffer = buffer.copyOf(minOf(cap, 2097152))
        }
        data.copyInto(destination = buffer, destinationOffset = bufferedBytes, startIndex = offset, endIndex = offset + size)
        bufferedBytes += size
    }

    fun processSample(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: y5.d0_2?) {
        // offset counts the bytes written after this sample ends. Example: with 5,000 bytes
        // buffered, size 3,000 and offset 500, the sample is bytes 1,500 to 4,500, and the last
        // 500 bytes move to the front for the next sample.
        val sampleStart = bufferedBytes - offset - size
        // A sample is stored only if flag bit 0x1 is set, none of the 0x50000000 bits are set,
        // there is no cryptoData, and its start lies inside the buffer.
        if (!overflowed && sampleStart >= 0 && bufferedBytes - offset <= bufferedBytes && size > 0 && flags and 1 != 0 && flags and 0x50000000 == 0 && cryptoData == null) {
            val fmt = format
            val store = cacheProvider()
            if (fmt != null && store != null && store.contains(timeUs)) {
                val frameBytes = buffer.copyOfRange(sampleStart, bufferedBytes - offset)
                store.put(timeUs, frameBytes, fmt)
            }
        }
        if (offset > 0 && offset <= bufferedBytes && !overflowed) {
            buffer.copyInto(destination = buffer, startIndex = bufferedBytes - offset, endIndex = bufferedBytes, destinationOffset = 0)
            bufferedBytes = offset
        } else {
            bufferedBytes = 0
            overflowed = false
        }
    }

    fun updateActive() {
        // Buffering is active only when the store exists and isEmpty() returns true. An exception
        // from cacheProvider or isEmpty counts as inactive.
        active = detectionEnabled && !failed && runCatching { cacheProvider()?.isEmpty() == true }.getOrDefault(false)
    }

    fun resetBuffer() {
        bufferedBytes = 0
        overflowed = false
        // A buffer larger than 1 MiB is released; smaller ones are kept for reuse.
        if (buffer.size > 1048576) {
            buffer = ByteArray(0)
        }
    }
}
