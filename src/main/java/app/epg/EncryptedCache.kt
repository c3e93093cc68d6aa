/*
 * Encrypts strings and files with AES-GCM under one 256-bit data key per alias. The key is built
 * once and then reused. getKey builds it lazily through createKey, which either unwraps a stored
 * key file with an Android Keystore key or makes a fresh random key and stores it wrapped when it
 * can. Strings become a colon-separated text token. Files get a 13-byte header followed by data
 * from EncryptedOutputStream, and DecryptingInputStream reads them back. A marker of 1 or 2
 * records whether the key is keystore-backed, and a read is refused when the marker disagrees with
 * the current key.
 */
package app.epg

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.max

@OptIn(ExperimentalEncodingApi::class)
class EncryptedCache(private val alias: String) {

    /**
     * enabled is true only when the key was unwrapped from the key file or was just written to it,
     * and it picks the marker 1 or 2 stored with every ciphertext.
     */
    class KeyHolder(val key: SecretKeySpec, val enabled: Boolean)

    @Volatile private var cachedKey: KeyHolder? = null

    private val random = SecureRandom()

    /**
     * Double-checked locking, so createKey runs at most once per instance and every caller shares
     * the same key.
     */
    fun getKey(): KeyHolder {
        cachedKey?.let { return it }
        return synchronized(this) {
            cachedKey ?: createKey().also { cachedKey = it }
        }
    }

    fun decrypt(value: String): String? {
        return try {
            // Format: sb1:<key marker>:<base64 iv>:<base64 ciphertext>
            val parts = value.split(':')
            // Any other prefix or part count yields null rather than an exception.
            if (parts.size != 4 || parts[0] != "sb1") return null
            // The marker text "1" parses to 1. Text that does not parse throws and is turned into
            // null by the catch below.
            val marker = parts[1].toByte().toInt()
            val holder = getKey()
            // Data written under a keystore-backed key (marker 1) is rejected when the current key
            // is memory-only (marker 2), and the other way round.
            val key = holder.key.takeIf { marker == (if (holder.enabled) 1 else 2) } ?: return null
            String(decryptBytes(key, Base64.decode(parts[2]), Base64.decode(parts[3])), Charsets.UTF_8)
        } catch (e: Throwable) {
            null
        }
    }

    fun encrypt(value: String): String {
        val key = getKey()
        // A fresh random 12-byte IV per call keeps the same key from reusing a nonce across
        // strings.
        val iv = ByteArray(12)
        random.nextBytes(iv)
        val encrypted = encryptBytes(key, value.toByteArray(Charsets.UTF_8), iv)
        val marker = if (key.enabled) "1" else "2"
        return "sb1:$marker:${Base64.encode(iv)}:${Base64.encode(encrypted)}"
    }

    fun openEncryptedStream(output: FileOutputStream): EncryptedOutputStream {
        val key = getKey()
        // These 7 random bytes go into the header and are passed to EncryptedOutputStream as its
        // nonce prefix.
        val prefix = ByteArray(7)
        random.nextBytes(prefix)
        // 13-byte header: magic, format version, key marker, nonce prefix
        val header = ByteBuffer.allocate(13)
            .put(MAGIC)
            .put(2)
            .put((if (key.enabled) 1 else 2).toByte())
            .put(prefix)
            .array()
        // The header is written in plain form before any ciphertext, so it is the first 13 bytes
        // of the file.
        output.write(header)
        return EncryptedOutputStream(
            stream = output,
            key = key.key,
            nonce = prefix,
            associatedData = alias.toByteArray(Charsets.UTF_8) + header
        )
    }

    fun readDecrypted(file: File): ByteArray? {
        return try {
            val stream = openDecryptingStream(file) ?: return null
            stream.use { input ->
                val out = ByteArrayOutputStream(max(32, (file.length() - 13).toInt()))
                input.copyTo(out, 64 * 1024)
                out.toByteArray()
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun openDecryptingStream(file: File): InputStream? {
        val base = try {
            // The buffer holds one 64 KiB copy chunk plus a small margin.
            BufferedInputStream(FileInputStream(file), 64 * 1024 + 64)
        } catch (e: Throwable) {
            return null
        }
        return try {
            val header = ByteArray(13)
            var read = 0
            // A single read may return fewer bytes, so the loop keeps reading until the header is
            // full or the stream ends.
            while (read < header.size) {
                val next = base.read(header, read, header.size - read)
                if (next < 0) break
                read += next
            }
            if (
                read != header.size ||
                !header.copyOfRange(0, MAGIC.size).contentEquals(MAGIC) ||
                header[4].toInt() != 2
            ) {
                null
            } else {
                val marker = header[5].toInt()
                val key = getKey().key.takeIf {
                    marker == if (getKey().enabled) 1 else 2
                }
                // A null key, such as a marker mismatch, falls through to the run block below.
                key?.let {
                    DecryptingInputStream(
                        stream = base,
                        key = it,
                        nonce = header.copyOfRange(6, header.size),
                        aad = alias.toByteArray(Charsets.UTF_8) + header
                    )
                }
            }
        } catch (e: Throwable) {
            null
        } ?: run {
            // Every failed path closes the file. On success the returned stream wraps base, and
            // the caller must close it.
            base.close()
            null
        }
    }

    fun writeEncrypted(file: File, block: (EncryptedOutputStream) -> Unit) {
        // The nanoTime suffix keeps concurrent writers to the same target from sharing one temp
        // file.
        val temp = File(file.path + "." + System.nanoTime() + ".tmp")
        try {
            FileOutputStream(temp).use { output ->
                openEncryptedStream(output).use(block)
            }
            // When rename fails, a copy overwrites the target. If block throws, the target is
            // never touched.
            if (!temp.renameTo(file)) {
                temp.copyTo(file, overwrite = true)
            }
        } finally {
            // After a successful rename the temp file no longer exists, so this only removes
            // leftovers from copies or failures.
            temp.delete()
        }
    }

    private fun createKey(): KeyHolder {
        // This random key is the fallback and is also the key that gets stored when no valid key
        // file exists.
        val memoryKey = ByteArray(32).also(random::nextBytes)
        val memorySecret = SecretKeySpec(memoryKey, "AES")
        val wrapper = runCatching {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            existing(keyStore) ?: generateKeyStoreWrapper()
        }.getOrNull()
        // With no usable Android Keystore, the key lives only in memory and uses marker 2.
        if (wrapper == null) return KeyHolder(memorySecret, false)

        // cacheDir has to be set before the first getKey, because the result is cached and never
        // rebuilt.
        val replacing = cacheDir?.let { File(it, "$alias.key") } ?: return KeyHolder(memorySecret, false)
        // Key file layout: IV length, IV, key wrapped by the keystore key
        val currentKey = runCatching {
            val blob = replacing.readBytes()
            // The first byte gives the IV length n. Bytes 1 to n are the IV, and the rest is the
            // wrapped key with its GCM tag.
            val ivLength = blob[0].toInt()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, wrapper, GCMParameterSpec(128, blob, 1, ivLength))
            cipher.doFinal(blob, 1 + ivLength, blob.size - 1 - ivLength)
        }.getOrNull()
        // Only a 32-byte unwrapped result is accepted. A missing, corrupt or wrongly sized file
        // falls through, and a new key is written over it.
        if (currentKey?.size == memoryKey.size) {
            return KeyHolder(SecretKeySpec(currentKey, "AES"), true)
        }

        return KeyHolder(memorySecret, runCatching {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is given, so the cipher makes one, and it is read back from cipher.iv for the
            // file.
            cipher.init(Cipher.ENCRYPT_MODE, wrapper)
            val encrypted = cipher.doFinal(memorySecret.encoded)
            replacing.parentFile?.mkdirs()
            val tempFile = File("${replacing.path}.tmp")
            tempFile.writeBytes(
                byteArrayOf(cipher.iv.size.toByte()) + cipher.iv + encrypted
            )
            // Writing to a temp file first keeps a half-written key file from replacing a good
            // one.
            if (!tempFile.renameTo(replacing)) {
                tempFile.copyTo(replacing, overwrite = true)
                tempFile.delete()
            }
            // enabled becomes true only when the wrapped key reached the file. Any failure leaves
            // the memory key with marker 2.
            true
        }.getOrDefault(false))
    }

    private fun encryptBytes(key: KeyHolder, value: ByteArray, prefix: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit tag is used. The IV is the one encrypt generates, and the alias below is the
        // associated data.
        cipher.init(Cipher.ENCRYPT_MODE, key.key, GCMParameterSpec(128, prefix))
        cipher.updateAAD(alias.toByteArray(Charsets.UTF_8))
        return cipher.doFinal(value)
    }

    private fun decryptBytes(key: SecretKey, prefix: ByteArray, value: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, prefix))
        cipher.updateAAD(alias.toByteArray(Charsets.UTF_8))
        // Throws when the tag does not match, which callers turn into null.
        return cipher.doFinal(value)
    }

    private fun existing(keyStore: KeyStore): SecretKey? {
        // This reads the wrapping key under the same alias, with no password.
        val key = keyStore.getKey(alias, null)
        return key as? SecretKey
    }

    private fun generateKeyStoreWrapper(): SecretKey? {
        val generator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )
        // The wrapping key is 256-bit AES limited to GCM without padding, which matches how
        // createKey uses it.
        generator.init(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
        )
        return generator.generateKey()
    }

    companion object {
        private val MAGIC = byteArrayOf('P'.code.toByte(), 'T'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())
        /**
         * Global and written without locking. It is read only inside createKey.
         */
        @Volatile var cacheDir: File? = null

        /**
         * A single process-wide instance, so all its callers share one key and one alias.
         */
        val shared: EncryptedCache = EncryptedCache("primehub_live_list_v1")
    }
}
