/*
 * Encrypts everything written into AES-GCM chunks of up to 65536 plaintext bytes. Each chunk is
 * written as a flag byte, a 4-byte big-endian ciphertext length, and the ciphertext with its
 * 16-byte tag. A full buffer is sealed only when more data arrives, so close() always seals the
 * last chunk, which may be empty, with flag 1.
 */
package app.epg

import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedOutputStream(stream: FileOutputStream, private val key: SecretKeySpec, private val nonce: ByteArray, private val associatedData: ByteArray)
    : java.io.FilterOutputStream(stream) {

    private val buffer = ByteArray(65536)
    private var bufferPos = 0
    private var chunkIndex = 0
    private var closed = false
    private val cbcCipher = Cipher.getInstance("AES/GCM/NoPadding")

    private fun flushChunk(isFinal: Boolean) {
        val flag = if (isFinal) 1 else 0
        // The 12-byte IV is the nonce, then the chunk counter, then the final flag, so the nonce
        // must be at most 7 bytes. This gives each chunk its own IV and ties chunk order and the
        // end marker into authentication.
        val iv = java.nio.ByteBuffer.allocate(12).apply {
            put(nonce)
            putInt(chunkIndex)
            put(flag.toByte())
        }.array()
        val spec = GCMParameterSpec(128, iv)
        cbcCipher.init(Cipher.ENCRYPT_MODE, key, spec)
        cbcCipher.updateAAD(associatedData)
        val output = cbcCipher.doFinal(buffer, 0, bufferPos)

        out.write(flag)
        out.write(java.nio.ByteBuffer.allocate(4).putInt(output.size).array())
        out.write(output)
        chunkIndex++
        bufferPos = 0
    }

    override fun write(b: Int) {
        if (bufferPos == buffer.size) {
            flushChunk(false)
        }
        buffer[bufferPos++] = b.toByte()
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        var processed = 0
        while (processed < len) {
            if (bufferPos == buffer.size) {
                flushChunk(false)
            }
            val space = buffer.size - bufferPos
            val toCopy = minOf(len - processed, space)
            System.arraycopy(b, off + processed, buffer, bufferPos, toCopy)
            bufferPos += toCopy
            processed += toCopy
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        try {
            flushChunk(true)
            out.flush()
        } finally {
            out.close()
        }
    }

    /**
     * Only flushes the underlying stream; buffered plaintext stays until the buffer fills or
     * close() runs.
     */
    override fun flush() {
        out.flush()
    }
}
