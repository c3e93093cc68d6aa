package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackSourceIdentity
import com.zenvaria.tv.data.model.Stream2
import java.security.MessageDigest
import java.util.Locale

/**
 * Deterministic builder + hasher for [PlaybackSourceIdentity].
 *
 * A stream that already carries an identity with a non-blank id keeps it. Otherwise the id is the
 * hash of a composite key made of addon id, release group, file index, info hash, file name hash
 * and normalized title; a hash of the stream URL is added only when the release group, file index,
 * info hash and file name are all missing.
 */
object StreamDedupKeys {

    fun buildStreamIdentity(stream: Stream2): PlaybackSourceIdentity {
        // An existing non-blank id is returned as is and nothing is recomputed.
        stream.identity?.takeIf { it.id.isNotBlank() }?.let { return it }

        val normalizedTitle = TitleMatcher.normalizeForKey(
            stream.behaviorHints?.filename?.takeIf { it.isNotBlank() } ?: stream.title
        )
        // Locale.US keeps lowercasing the same whatever the device locale.
        val releaseGroup = stream.infoHash?.trim()?.lowercase(Locale.US)?.takeIf { it.isNotBlank() }
        val infoHash = stream.behaviorHints?.bingeGroup?.trim()?.takeIf { it.isNotBlank() }
        val fileNameHash = stream.behaviorHints?.filename?.trim()?.lowercase(Locale.US)?.takeIf { it.isNotBlank() }?.let { sha256Hex(it) }
        // The URL hash is a fallback used only when no other distinguishing field exists; text
        // after '|' is dropped first.
        val uriHash = if (releaseGroup == null && stream.fileIdx == null && infoHash == null && fileNameHash == null) {
            (stream.resolvedPlayback?.url ?: stream.url)?.let { rawUri ->
                rawUri.substringBefore('|').trim().takeIf { it.isNotBlank() }?.let(::sha256Hex)
            }
        } else {
            null
        }

        // Absent fields stay as empty slots between unit separators, so positions never shift.
        val identityInput = listOf(
            stream.addonId.trim().lowercase(Locale.US),
            releaseGroup.orEmpty(),
            stream.fileIdx?.toString().orEmpty(),
            infoHash?.lowercase(Locale.US).orEmpty(),
            fileNameHash.orEmpty(),
            normalizedTitle,
            uriHash.orEmpty()
        ).joinToString(separator = "\u001F")

        return PlaybackSourceIdentity(
            sha256Hex(identityInput),
            stream.addonId.trim(),
            normalizedTitle,
            releaseGroup,
            stream.fileIdx,
            infoHash,
            fileNameHash
        )
    }

    /** First 32 hex characters of the SHA-256 digest of [input]. */
    fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray())
        // Each byte becomes two hex digits: the 64-character digest is cut to 32, keeping 16
        // bytes.
        return bytes.joinToString(separator = "") { byte -> "%02x".format(byte) }.take(32)
    }
}
