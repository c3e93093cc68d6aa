package com.zenvaria.tv.data.repository

import java.nio.charset.StandardCharsets

/**
 * Big-endian readers over a byte array, called by ChunkReader.readHeader to decode an ISO-BMFF
 * box header (32-bit size at 0, four-character type at 4, 64-bit size at 8). An R8 outline
 * holder: the first commit holds no class of this name, only the calls; ChunkReader passes the
 * offset first and the bytes second.
 *
 * The same three readers stand as private members of MediaProbe (readFourCc(offset, bytes),
 * readUInt32(bytes, offset), readUInt64(bytes, offset)); MediaProbe is not in the build, so they
 * cannot be called from here. The bodies follow MediaProbe's: a read past the end gives 0 (or ""
 * for the type) instead of throwing, and the type is decoded as ISO-8859-1 so every byte maps to
 * one char (ChunkReader then checks that each char is printable ASCII).
 */
internal object ArrayUtils {
    @JvmStatic
    fun readFourCc(offset: Int, bytes: ByteArray): String {
        if (offset < 0 || offset + 4 > bytes.size) return ""
        return String(bytes, offset, 4, StandardCharsets.ISO_8859_1)
    }

    @JvmStatic
    fun readUInt32(offset: Int, bytes: ByteArray): Long {
        if (offset < 0 || offset + 4 > bytes.size) return 0L
        return ((bytes[offset].toLong() and 0xFF) shl 24) or
            ((bytes[offset + 1].toLong() and 0xFF) shl 16) or
            ((bytes[offset + 2].toLong() and 0xFF) shl 8) or
            (bytes[offset + 3].toLong() and 0xFF)
    }

    @JvmStatic
    fun readUInt64(offset: Int, bytes: ByteArray): Long {
        if (offset < 0 || offset + 8 > bytes.size) return 0L
        return (readUInt32(offset, bytes) shl 32) or readUInt32(offset + 4, bytes)
    }
}
