/*
 * Two descriptors match only when their identity key and episode marker are equal, no hash known
 * on both sides conflicts, their variants do not differ, and they share a strong key.
 */
package com.zenvaria.tv.data.repository

/**
 * Identity of a stream used to decide whether two streams are the same.
 */
data class StreamDescriptor(
    val identityKey: String?,
    val infoHash: String?,
    val videoHash: String?,
    val fileIndex: Int?,
    val episodeMarker: String?,
    val variant: MediaVariant,
    val strongKeys: Set<String>
) {
    fun matches(other: StreamDescriptor): Boolean {
        if (
            identityKey != other.identityKey ||
            episodeMarker != other.episodeMarker
        ) {
            return false
        }
        // An equal info hash with two known but different file indices means different files under
        // that hash.
        if (infoHash != null && infoHash == other.infoHash) {
            if (fileIndex != null && other.fileIndex != null && fileIndex != other.fileIndex) {
                return false
            }
        }
        // A hash that is null on either side is treated as unknown, not as a mismatch.
        if (infoHash != null && other.infoHash != null && infoHash != other.infoHash) {
            return false
        }
        if (videoHash != null && other.videoHash != null && videoHash != other.videoHash) {
            return false
        }
        return !variant.differsFrom(other.variant) && sharesStrongKey(other)
    }

    fun sharesStrongKey(other: StreamDescriptor): Boolean {
        // An empty strong-key set never matches, even against another empty set.
        if (strongKeys.isEmpty()) return false
        val candidates = other.strongKeys
        return strongKeys.any(candidates::contains)
    }

    override fun toString(): String =
        "Descriptor(identityKey=$identityKey, infoHash=$infoHash, videoHash=$videoHash, fileIndex=$fileIndex, " +
            "episodeMarker=$episodeMarker, variant=$variant, strongKeys=$strongKeys)"
}
