/*
 * Hides or unhides targets in the stored hidden list, sets the shared flag when the list changed,
 * and writes it back only then.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

object HiddenTargetsUpdate { suspend operator fun invoke(repository: IptvRepository, changed: Ref.BooleanRef, hidden: Boolean, targets: List<String>, prefs: MutablePreferences) {
        val hiddenKeys = repository.hiddenList(prefs).toMutableList()
        changed.element = if (hidden) {
            val added = targets.filter { !hiddenKeys.contains(it) }
            hiddenKeys.addAll(added)
            added.isNotEmpty()
        } else hiddenKeys.removeAll(targets.toSet())

        if (!changed.element) return
        // Repeated new targets are each added by the filter, and distinct() drops the copies
        // before storing.
        prefs[repository.hiddenKey()] = repository.hiddenCodec().encode(hiddenKeys.distinct())
    }
}
