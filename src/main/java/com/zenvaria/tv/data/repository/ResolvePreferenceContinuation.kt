/*
 * If a non-blank resolved value is already stored it is copied into resolved; otherwise created is
 * stored and resolved is left unchanged.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

fun MutablePreferences.resolveStoredValue(created: String, resolved: Ref.ObjectRef<String?>) {
    val stored = get(SearchState.resolvedKey)
    if (!stored.isNullOrBlank()) {
        resolved.element = stored
    } else {
        this[SearchState.resolvedKey] = created
    }
}
