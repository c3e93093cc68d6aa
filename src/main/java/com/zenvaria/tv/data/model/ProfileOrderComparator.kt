package com.zenvaria.tv.data.model

import java.util.Comparator

// Orders the account entry first, then the active profile, then all others.
internal class ProfileOrderComparator(private val activeProfileId: String?) : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        fun rank(profileId: String): Int = when (profileId) {
            "__account__" -> 0
            // A null active id matches nothing here, so only the account entry outranks the rest.
            activeProfileId -> 1
            else -> 2
        }
        // Equal ranks compare as 0, so a stable sort keeps the input order within each group.
        return rank(a).compareTo(rank(b))
    }
}
