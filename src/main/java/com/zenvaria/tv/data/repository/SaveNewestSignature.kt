/*
 * Stores the current value of a shared signature ref under the owner's signature key inside a
 * DataStore edit.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref.ObjectRef

internal class SaveNewestSignature(
    private val owner: CatalogAvailabilityRepository,
    private val newestSignature: ObjectRef<String>
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[owner.signatureKey()] = newestSignature.element
    }
}
