/*
 * Inside a preferences edit, parses the stored channel sort settings, applies the transform and
 * writes back the serialized result.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

class TransformKeyContinuation(
    private val transform: Function1<ChannelSortSettings, ChannelSortSettings?>,
    private val key: androidx.datastore.preferences.core.Preferences.Key<String>,
    private val updated: Ref.ObjectRef<ChannelSortSettings?>
) {
    suspend operator fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        val parseSettings = parseSettings(prefs.get(key))
        val result = transform.invoke(parseSettings)
        // A null transform result leaves both the preferences and the updated reference unchanged.
        if (result == null) {
            return
        } else {
            prefs.set(key, serializeSettings(result))
            updated.element = result
        }
    }
}
