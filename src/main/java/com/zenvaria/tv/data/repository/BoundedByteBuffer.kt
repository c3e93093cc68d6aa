/*
 * Collects bytes in an array that doubles from 2048 up to 2 MiB, after which writeByte returns
 * false; clear resets the count but keeps the array.
 */
package com.zenvaria.tv.data.repository

class BoundedByteBuffer {
    var bytes = ByteArray(2048)
        private set
    var size = 0
        private set

    fun writeByte(b: Int): Boolean {
        if (size >= 2 * 1024 * 1024) return false
        if (size == bytes.size) bytes = bytes.copyOf(minOf(2 * 1024 * 1024, bytes.size * 2))
        bytes[size++] = b.toByte()
        return true
    }

    fun clear() {
        size = 0
    }

    fun toUtf8String(): String = String(bytes, 0, size, Charsets.UTF_8)
}
