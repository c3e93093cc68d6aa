/*
 * Turns each Preferences snapshot into a KidsRuntimePolicy parsed from its kids-policy entry and
 * emits it to the wrapped collector.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.KidsRuntimePolicy
import kotlinx.coroutines.flow.FlowCollector

class ProfileMappingCollector(
    private val thisUnsafeFlow: FlowCollector<KidsRuntimePolicy>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key hands null to parse.
        thisUnsafeFlow.emit(
            KidsRuntimePolicy.parse(value[DeviceModeUtils.kidsPolicy])
        )
    }
}
