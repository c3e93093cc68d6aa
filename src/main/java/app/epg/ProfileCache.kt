/*
 * Caches, per trimmed playlist id, a playlist source together with its owner and revision, first
 * in a concurrent in-memory map and then in encrypted JSON files under dir. getCachedList checks
 * memory and can load from disk into memory. It returns the source only when the stored owner and
 * revision both match the caller's.
 */
package app.epg

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class ProfileCache(private val dir: File) {
        private val cache = ConcurrentHashMap<String, NamedRef>()

        fun getCachedList(playlistId: String, owner: OwnerKey, revision: String, memoryOnly: Boolean): PlaylistSource? {
            val profileKey = playlistId.trim()
            var entry: NamedRef? = cache[profileKey]
            // When memoryOnly is true, only the in-memory map is consulted and disk is never
            // read.
            if (entry == null && !memoryOnly) {
                // Any exception while reading or parsing the file gives null; a loaded entry stays
                // in memory even if the owner or revision check below fails.
                entry = runCatching { readNamedRef(playlistId.trim()) }.getOrNull()
                if (entry != null) {
                    cache.put(playlistId.trim(), entry)
                }
            }
            if (entry == null) return null
            val cachedOwner = entry.source
            return if (cachedOwner == owner && entry.name == revision) entry.category else null
        }

        private fun readNamedRef(key: String): NamedRef? {
            val stream = EncryptedCache.shared.openDecryptingStream(cacheFile(key)) ?: return null
            val text = stream.use { String(it.readBytes(), Charsets.UTF_8) }
            val json = JSONObject(text)
            // Expects the keys cliente, perfil, revisao, lista and em; a missing key throws, which
            // getCachedList turns into a miss.
            val owner = OwnerKey(json.getLong("cliente"), json.getString("perfil"))
            val revision = json.getString("revisao")
            val list = json.getString("lista")
            val createdAt = json.getLong("em")
            return NamedRef(owner, revision, PlaylistSource(createdAt, list))
        }

        fun cacheFile(key: String): File {
            // The name is conta- plus the first 24 hex digits of the key's SHA-256 plus .bin, so
            // the same id always maps to the same file.
            val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            val name = "conta-" + digest.joinToString("") { "%02x".format(it) }.take(24) + ".bin"
            return File(dir, name)
        }

        companion object {
            val passwordKeys = listOf("password", "senha", "pass", "pwd", "passwd")
            val usernameKeys = listOf("username", "login", "usuario", "user", "usr", "account", "acount", "acc", "cliente", "client")
        }
    }
