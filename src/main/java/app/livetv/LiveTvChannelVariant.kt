/*
 * Describes one variant of a live-TV channel without change after construction. Its hashCode and
 * toString also account for three always-empty fields that the constructor does not take.
 */
package app.livetv

internal data class LiveTvChannelVariant(
    val playlistId: String,
    val adultScope: String,
    val bucket: app.livetv.ChannelQuality,
    val channelId: String,
    val quality: String,
    val codecHint: String,
    val isCatchupCapable: Boolean,
    val isFavorite: Boolean,
    val originalOrder: Int,
    val healthScore: Int,
) {
    // Canonical name, region key and group key are empty here: they add nothing to the hash and print empty.
    override fun hashCode(): Int {
        var result = playlistId.hashCode()
        result = result * 31 + adultScope.hashCode()
        // 923521 is 31 to the fourth power. Each of the three skipped empty fields multiplies by
        // 31 and adds an empty string's hash, 0, before bucket is added.
        result = result * 923521 + bucket.hashCode()
        result = result * 31 + channelId.hashCode()
        result = result * 31 + quality.hashCode()
        result = result * 31 + codecHint.hashCode()
        result = result * 31 + isCatchupCapable.hashCode()
        result = result * 31 + isFavorite.hashCode()
        result = result * 31 + originalOrder
        result = result * 31 + healthScore
        return result
    }

    /**
     * Prints the three absent fields as empty values between adultScope and bucket.
     */
    override fun toString(): String {
        return "LiveTvChannelVariant(playlistId=$playlistId, adultScope=$adultScope, " +
            "canonicalName=, regionKey=, groupKey=, bucket=$bucket, channelId=$channelId, " +
            "quality=$quality, codecHint=$codecHint, isCatchupCapable=$isCatchupCapable, " +
            "isFavorite=$isFavorite, originalOrder=$originalOrder, healthScore=$healthScore)"
    }
}
