/*
 * Keeps one downloaded EPG result with its source download times and a validity deadline, and
 * counts its channels and programmes once when it is built. The deadline is the earlier of the
 * source expiry and now plus the retry delay. withEpgList builds a copy that holds a new list but
 * keeps this generation's metadata. matchesGeneration compares id, downloads and both counts, so
 * it tells whether two generations carry the same content.
 */
package com.zenvaria.tv.data.repository

import app.epg.EpgList
import kotlin.math.min

class EpgGeneration(
    val generationId: String,
    val epgList: EpgList,
    downloadedAt: Long,
    sourceDownloads: List<Long>,
    expiresAt: Long,
    val retryMs: Long?,
) {
    val validUntil: Long
    val downloadedAt = downloadedAt
    private val sourceDownloads = sourceDownloads
    private val programmes: Int

    init {
        val currentTimeMillis = System.currentTimeMillis()
        // With expiresAt=E and retryMs=60000 at time T, the result is min(E, T+60000); a null
        // retryMs leaves E.
        validUntil = min(expiresAt, retryMs?.let { it + currentTimeMillis } ?: Long.MAX_VALUE)
        var complementProgrammes = 0
        var valueProgrammes = 0
        for (channel in epgList.value) {
            valueProgrammes += channel.programmeList.programmes.size
        }
        for (channel in epgList.complement) {
            complementProgrammes += channel.programmeList.programmes.size
        }
        // Total programmes across value and complement channels, computed once; matchesGeneration
        // relies on it.
        programmes = valueProgrammes + complementProgrammes
    }

    /**
     * Adds the channel counts of both lists, not their programme totals.
     */
    val programmeCount: Int
        get() = epgList.complement.size + epgList.value.size

    /**
     * Passing validUntil as the new expiry recomputes the deadline from the current time, so the
     * copy's validUntil can stay the same or shrink but never grow.
     */
    fun withEpgList(other: EpgGeneration): EpgGeneration =
        EpgGeneration(
            generationId,
            other.epgList,
            downloadedAt,
            sourceDownloads,
            validUntil,
            retryMs,
        )

    /**
     * Timestamps, retryMs and the list objects themselves are not compared.
     */
    fun matchesGeneration(other: EpgGeneration): Boolean =
        other.generationId == generationId &&
            other.sourceDownloads == sourceDownloads &&
            other.programmeCount == programmeCount &&
            other.programmes == programmes
}
