package com.zenvaria.tv.data.repository

/** Reads the id of a [FootballGuideGame]. */
object EntryIdAccessor {
    /**
     * Returns the id as stored, with no trimming or checks.
     */
    fun get(entry: FootballGuideGame): String = entry.id
}
