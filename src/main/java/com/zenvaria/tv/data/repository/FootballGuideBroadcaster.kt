/*
 * Holds one broadcaster row of a football guide, with its channel identifiers and match status.
 */
package com.zenvaria.tv.data.repository

data class FootballGuideBroadcaster(
    val name: String,
    val logoUrl: String?,
    val available: Boolean,
    val channelId: String?,
    val logicalChannelId: String?,
    val variantCount: Int,
    val matchStatus: ResolveMode,
    val channelSetKey: String?,
    val optionCount: Int,
) {
    /**
     * True when available, or in CHOOSE mode with at least one option; unavailable CHOOSE with
     * optionCount 0 gives false.
     */
    val isSelectable: Boolean
        get() = available || (matchStatus == ResolveMode.CHOOSE && optionCount > 0)
}
