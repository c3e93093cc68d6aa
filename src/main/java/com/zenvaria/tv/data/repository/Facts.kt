package com.zenvaria.tv.data.repository

/**
 * height, labelHeight and mismatchDurationMs are nullable; every other field always holds a value.
 */
data class Facts(
    val audioLanguages: Set<String>,
    val height: Int?,
    val summary: Boolean,
    val startFailedRecently: Boolean,
    val videoIncompatible: Boolean,
    val unstableRecently: Boolean,
    val stableRecently: Boolean,
    val wrongDurationRecently: Boolean,
    val mismatchDurationMs: Long?,
    val startFailures: Int,
    val labelHeight: Int?
)
