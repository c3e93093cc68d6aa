package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** Adds [trimmed] to the set stored for [profileId] and writes the set back as JSON. */
private fun CatalogRepository3.addToProfileSet(profileId: String, trimmed: String, prefs: MutablePreferences) {
     // Duplicates collapse, existing order is kept and a new entry goes last.
     val set = this.readAddedSet(profileId, prefs).toMutableSet()
     set.add(trimmed)
     prefs[this.profileKey(profileId)] = codec().toJson(set.toList())
}
