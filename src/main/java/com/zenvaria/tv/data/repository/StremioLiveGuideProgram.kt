/*
 * Holds one guide programme, with its start and end given in seconds.
 */
package com.zenvaria.tv.data.repository

data class StremioLiveGuideProgram(
    val startSeconds: Long,
    val endSeconds: Long,
    val title: String,
    val description: String?,
)
