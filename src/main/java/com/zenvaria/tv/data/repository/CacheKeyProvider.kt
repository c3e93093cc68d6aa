/*
 * Derives a cache key from playlist settings: the chosen fields are trimmed, joined with "||" and
 * hashed with SHA-256 into a 64-character lowercase hex string. Mode 0 uses only the server URL,
 * credentials and extra URLs. Any other mode also includes the EPG URL and group settings. Each
 * mode starts from its own fixed tag, so the two modes yield different keys for the same settings.
 */
package com.zenvaria.tv.data.repository

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class CacheKeyProvider( val repository: IptvRepository, val settings: PlaylistConfig, val mode: Int,) : () -> String {

  override fun invoke(): String {
    when (mode) {
      0 -> {
        val payload = listOf(
            "primehub-playlist-sources-v2",
            settings.serverUrl.trim(),
            settings.username.trim(),
            settings.password.trim(),
            settings.extraUrls.joinToString("||") { it.trim() },
        ).joinToString("||")
        val bytes = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray(StandardCharsets.UTF_8))

        // Each byte becomes two hex digits; Java's formatter treats negative bytes as unsigned, so
        // -1 gives "ff".
        var out = bytes.joinToString("") { "%02x".format(it) }

        return out
      }
      else -> {
        // Changing the group option, group prefix or EPG URL produces a new key here but not in
        // mode 0.
        val payload =
                listOf(
                    "playlist-group-prefix-v2",
                    settings.serverUrl.trim(),
                    settings.epgUrl.trim(),
                    settings.username.trim(),
                    settings.password.trim(),
                    settings.groupOption.toString(),
                    settings.groupPrefix.trim(),
                    settings.extraUrls.joinToString("||") { it.trim() },
                ).joinToString("||")
        val bytes = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray(StandardCharsets.UTF_8))

        var out = bytes.joinToString("") { "%02x".format(it) }

        return out
      }
    }
  }
}
