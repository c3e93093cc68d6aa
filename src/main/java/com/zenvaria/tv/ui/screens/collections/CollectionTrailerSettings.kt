/*
 * Groups trailer preferences: autoplay, display mode, sound, delay in seconds and budget flag.
 */
package com.zenvaria.tv.ui.screens.collections

internal data class CollectionTrailerSettings(
    val autoPlay: Boolean,
    val displayMode: String,
    val soundEnabled: Boolean,
    val delaySeconds: Int,
    val showBudget: Boolean,
)
