package app.discover

import com.zenvaria.tv.data.repository.TypedLinkedMap
import java.io.File
import java.security.MessageDigest

/**
 * Each key maps to a 40-character hex SHA-1 name, which is safe to use as a file name.
 */
object CacheFiles {
    val cache = TypedLinkedMap(8, 0.75f, true, 5)
    val lock = ve.l_2()

    // Cache files are named after the SHA-1 hex digest of their key.
    fun fileForKey(dir: File, key: String): File =
        File(
            dir,
            MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) } + ".json"
        )
}
