package com.zenvaria.tv.data.repository

/**
 * Counts addons that have finished, either normally or as late arrivals, until all
 * [totalAddons] are accounted for. An addon is counted at most once.
 */
class AddonProgressTracker(private val totalAddons: Int) {
    private var primaryDone = 0
    private val lateIds = HashSet<String>()
    private val doneIds = HashSet<String>()

    /**
     * With a totalAddons of zero or less, the tracker is complete before any addon reports.
     */
    val isComplete: Boolean get() = primaryDone >= totalAddons

    fun markDone(addonId: String) {
        // A repeated markDone is ignored, and an addon already counted as late is recorded as done
        // without being counted twice.
        if (!doneIds.add(addonId)) return
        if (addonId !in lateIds) primaryDone += 1
    }

    fun markLate(addonId: String) {
        // An addon already counted as done is not counted again by a late mark.
        if (addonId in doneIds) return
        if (lateIds.add(addonId)) primaryDone += 1
    }

    fun moveToLate(addonId: String) {
        // The count is unchanged, and later markDone or markLate calls for this addon add nothing.
        if (doneIds.remove(addonId)) lateIds.add(addonId)
    }
}
