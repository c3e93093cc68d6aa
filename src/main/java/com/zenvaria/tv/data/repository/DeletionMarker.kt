/*
 * Records who deleted something and when; two markers are equal only when both fields match.
 */
package com.zenvaria.tv.data.repository

class DeletionMarker(val deletedAt: Long, val ownerId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletionMarker) return false
        return ownerId == other.ownerId && deletedAt == other.deletedAt
    }

    /**
     * The hash mixes both fields, so markers that are equal under equals also hash alike.
     */
    override fun hashCode(): Int = ownerId.hashCode() * 31 + deletedAt.hashCode()

    override fun toString(): String = "DeletionMarker(ownerId=$ownerId, deletedAt=$deletedAt)"
}
