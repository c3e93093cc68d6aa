/*
 * Decrypts a stream made of AES-GCM blocks, each framed as a one-byte final flag, a four-byte
 * big-endian length and the ciphertext with its tag. The read methods call readNextBlock only once
 * the plaintext buffer is used up. Each block's IV mixes the nonce, the block counter and the
 * final marker, so reordered, repeated or relabelled blocks fail authentication. A stream that
 * ends before a final block, or has bytes after it, raises IOException.
 */
package app.epg

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class DecryptingInputStream(
    stream: BufferedInputStream,
    private val key: SecretKey,
    private val nonce: ByteArray,
    private val aad: ByteArray
) : InputStream(), AutoCloseable {
    private val input = DataInputStream(stream)
    private val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    private var buffer = ByteArray(0)
    private var bufferPos = 0
    private var blockCounter = 0
    private var finalBlockSeen = false

    override fun read(): Int {
        // A block with empty plaintext leaves the buffer empty, so the loop moves on to the next
        // block instead of reporting end of stream.
        while (bufferPos >= buffer.size) {
            if (!readNextBlock()) return -1
        }
        // Masking keeps byte 0xFF as 255 rather than -1, which callers would read as end of
        // stream.
        return buffer[bufferPos++].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        while (bufferPos >= buffer.size) {
            if (!readNextBlock()) return -1
        }
        val count = minOf(len, buffer.size - bufferPos)
        System.arraycopy(buffer, bufferPos, b, off, count)
        bufferPos += count
        return count
    }

    /**
     * This counts only plaintext already decrypted, never the ciphertext still waiting in the
     * underlying stream.
     */
    override fun available(): Int = buffer.size - bufferPos

    override fun close() {
        input.close()
    }

    private fun readNextBlock(): Boolean {
        if (finalBlockSeen) return false
        val flag = try {
            input.readUnsignedByte()
        } catch (error: EOFException) {
            // End of input where a new block header should start means the final block never
            // arrived.
            throw IOException("arquivo cifrado cortado")
        }
        if (flag > 1) throw IOException("bloco inválido")
        val length = input.readInt()
        // 16 is the bare GCM tag, which is empty plaintext; 65552 is 65536 + 16, so a block holds
        // at most 64 KiB of plaintext.
        if (length !in 16..65552) {
            throw IOException("bloco inválido")
        }
        val encrypted = ByteArray(length)
        input.readFully(encrypted)
        val isFinal = flag == 1
        buffer = try {
            cipher.init(
                Cipher.DECRYPT_MODE,
                key,
                GCMParameterSpec(128, blockIv(nonce, blockCounter, isFinal))
            )
            cipher.updateAAD(aad)
            // doFinal checks the tag, and any mismatch or cipher error becomes an IOException.
            cipher.doFinal(encrypted)
        } catch (error: Exception) {
            throw IOException("bloco cifrado não confere", error)
        }
        bufferPos = 0
        // The counter advances only after a block decrypts, so it matches the index the encryptor
        // used.
        blockCounter++
        if (isFinal) {
            finalBlockSeen = true
            // This reads one byte past the final block, and anything but end of stream is
            // rejected.
            if (input.read() != -1) throw IOException("dados depois do último bloco")
        }
        return true
    }

    // IV de 12 bytes: nonce, número do bloco e marcador de último bloco.
    private fun blockIv(nonce: ByteArray, blockNumber: Int, finalBlock: Boolean): ByteArray =
        ByteBuffer.allocate(12)
            .put(nonce)
            .putInt(blockNumber)
            .put(if (finalBlock) 1.toByte() else 0.toByte())
            .array()
}
