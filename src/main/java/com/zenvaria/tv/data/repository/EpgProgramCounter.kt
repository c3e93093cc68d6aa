/*
 * Waits one minute, then counts how many of the given channels have an EPG program whose
 * start-to-end window contains the current wall-clock time.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import app.epg.EpgList
import app.epg.EpgLoader
import app.epg.LiveChannel

/**
 * After a delay, counts the channels that have a program airing now.
 */
internal class EpgProgramCounter(
    private val repository: EpgLoader,
    private val epgList: EpgList,
    private val channels: List<LiveChannel>,
    private val playlistId: String
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(60_000)
        val startedAt = SystemClock.elapsedRealtime()
        val now = System.currentTimeMillis()
        val withNow = run {
            var count = 0
            for (channel in channels) {
                val programs = epgList.scheduleFor(channel)?.programs
                if (programs.isNullOrEmpty()) continue
                // The range is half-open, so a program ending exactly now is not counted, while
                // one starting now is.
                if (programs.any { now in it.startMs until it.endMs }) count++
            }
            count
        }
        val elapsed = SystemClock.elapsedRealtime() - startedAt
    }
}
