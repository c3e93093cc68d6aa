/*
 * Orders calendar entries by a supplied comparator and breaks its ties by title, ignoring case.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import java.util.Comparator
import java.util.Locale

class NameTieBreakComparator(
    private val baseComparator: Comparator<CalendarEntry>
) : Comparator<CalendarEntry> {
    override fun compare(first: CalendarEntry, second: CalendarEntry): Int {
        val primary = baseComparator.compare(first, second)
        if (primary != 0) return primary
        // Lowercasing with Locale.ROOT keeps the order the same in every device language; for
        // example, "Abc" and "abc" compare equal here.
        return compareValues(first.title.lowercase(Locale.ROOT), second.title.lowercase(Locale.ROOT))
    }
}
