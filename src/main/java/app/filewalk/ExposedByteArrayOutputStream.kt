/*
 * Returns ByteArrayOutputStream's internal buf without copying. The array can be longer than
 * size() bytes.
 */
package app.filewalk

import java.io.ByteArrayOutputStream

internal class ExposedByteArrayOutputStream : ByteArrayOutputStream {

    constructor() : super()

    constructor(initialCapacity: Int) : super(initialCapacity)

    fun getNonNullBuffer(): ByteArray = buf

    fun getBuffer(): ByteArray? = buf
}
