package app.sync3

import java.io.File
import java.io.IOException

/**
 * The external device key file (DeviceIdentityStore's KEY_FILE, shared storage), read and written
 * as text. Missing class (the store named it by a shrunk name): written from DeviceIdentityStore.get
 * and readExternalKey, which read it (null when there is none) and write the canonical key, the
 * write counting only when the value read back is the same.
 */
class DeviceKeyFile(private val file: File) {

    /** The file's text, untrimmed, or null when there is no file. */
    @Throws(IOException::class)
    fun read(): String? {
        if (!file.exists()) return null
        if (!file.isFile) throw IOException("Device key path is not a file")
        return file.readText(Charsets.UTF_8)
    }

    /**
     * Writes [value] through a temporary file beside it, renamed over the key file, and returns
     * the text read back from the key file.
     */
    @Throws(IOException::class)
    fun write(value: String): String {
        val dir = file.parentFile
        if (dir != null && !dir.isDirectory && !dir.mkdirs()) {
            throw IOException("Device key folder not created")
        }
        val temp = File(dir, file.name + ".tmp")
        temp.writeText(value, Charsets.UTF_8)
        if (!temp.renameTo(file)) {
            temp.delete()
            throw IOException("Device key file not replaced")
        }
        return read() ?: throw IOException("Device key file missing after write")
    }
}
