/*
 * Describes one version of a media item, decides whether two versions count as distinct, and gives
 * each version a text key.
 */
package com.zenvaria.tv.data.repository

import kotlin.math.abs
import kotlin.math.max

data class MediaVariant(
    val resolution: String?,
    val codec: String?,
    val dynamicRange: String?,
    val audio: String?,
    val language: String?,
    val edition: String?,
    val sizeBytes: Long?
) {
    /**
     * Text fields differ only when both sides are known and unequal, so a missing value never
     * makes two variants differ. Sizes differ when their gap exceeds 1% of the larger one: 1000 vs
     * 985 gives 0.015 and differs, 1000 vs 995 gives 0.005 and does not.
     */
    fun differsFrom(other: MediaVariant): Boolean {
        if (
            isDifferent(resolution, other.resolution) ||
            isDifferent(codec, other.codec) ||
            isDifferent(dynamicRange, other.dynamicRange) ||
            isDifferent(audio, other.audio) ||
            isDifferent(language, other.language) ||
            isDifferent(edition, other.edition)
        ) {
            return true
        }

        val leftSize = sizeBytes
        val rightSize = other.sizeBytes
        if (leftSize != null && rightSize != null) {
            val larger = max(leftSize, rightSize)
            val delta = abs(leftSize - rightSize)
            if (larger > 0L && delta / larger.toDouble() > 0.01) {
                return true
            }
        }
        return false
    }

    /**
     * Fields are joined with "|" and nulls become "-", so a variant with only resolution "1080p"
     * gives "1080p|-|-|-|-|-|-".
     */
    fun toKey(): String {
        return listOf(resolution, codec, dynamicRange, audio, language, edition, sizeBytes?.toString())
            .joinToString("|") { it ?: "-" }
    }

    companion object {
        fun isDifferent(left: String?, right: String?): Boolean {
            return left != null && right != null && left != right
        }
    }
}
