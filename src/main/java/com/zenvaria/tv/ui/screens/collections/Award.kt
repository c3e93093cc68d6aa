/*
 * Award badge data: display text plus winner and top flags; it implements CollectionBadge.
 */
package com.zenvaria.tv.ui.screens.collections

data class Award(
    val text: String,
    val winner: Boolean,
    val top: Boolean
) : CollectionBadge
