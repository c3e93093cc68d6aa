/*
 * Groups per-item facts: languages, nullable heights and mismatchDurationMs, a group hint, several
 * recent start, stability and duration flags, and startFailures.
 */
package com.zenvaria.tv.data.repository

data class Facts(
    val languages: Set<String>,
    val height: Int?,
    val isGroupHint: Boolean,
    val isStartFailedRecently: Boolean,
    val isVideoIncompatible: Boolean,
    val isUnstableRecently: Boolean,
    val isStableRecently: Boolean,
    val isWrongDurationRecently: Boolean,
    val mismatchDurationMs: Long?,
    val startFailures: Int,
    val labelHeight: Int?
)
