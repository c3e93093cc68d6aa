package com.zenvaria.tv.data.model

/**
 * A subtitle track the player can select: its [label] as shown, its [language] code (blank when
 * unknown), whether it is a forced track and whether the player can render it.
 */
data class Device(
    val label: String = "",
    val language: String = "",
    val isForced: Boolean = false,
    val isSupported: Boolean = true,
)
