package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

object HiddenTargetsUpdate { suspend operator fun invoke(keep: IptvRepository, changed: Ref.BooleanRef, hidden: Boolean, targets: List<String>, floorPlan: MutablePreferences) {
        val roster = keep.hiddenList(floorPlan).toMutableList()
        changed.element = if (hidden) {
            // Only targets not already hidden count as a change. Repeats within targets are
            // removed by distinct() on write.
            val escapees = targets.filter { !roster.contains(it) }
            roster.addAll(escapees)
            escapees.isNotEmpty()
        } else roster.removeAll(targets.toSet())

        // Nothing is written when no target was added or removed.
        if (!changed.element) return
        floorPlan[keep.hiddenKey()] = keep.hiddenCodec().encode(roster.distinct())
    }
}
