/*
 * Gives a suspending callback a run() entry point; run() only awaits onLate and finishes when it
 * returns.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

class AddonDeadlineRunner(
    private val streamRepository: StreamRepository,
    private val addon: Addon,
    private val deadlines: AddonQueryDeadlines,
    private val onLate: suspend () -> Unit,
) {
    suspend fun run() {
        onLate()
    }
}
