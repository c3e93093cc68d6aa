/*
 * Writes the baseline JSON only if changed, and marks it saved.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref
import org.json.JSONObject

private fun androidx.datastore.preferences.core.MutablePreferences.saveBaseline(changed: Ref.BooleanRef, syncRepository: SyncRepository, baseline: JSONObject) {
    // The saved flag is set even when unchanged.
    if (changed.element) set(syncRepository.baselineKey, baseline.toString())
    set(syncRepository.baselineSavedKey, true)
}
