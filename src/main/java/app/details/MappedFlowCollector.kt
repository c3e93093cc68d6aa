/*
 * Turns each emitted Preferences value into a per-profile setting and emits that downstream: kind
 * 0 resolves the unreleased mode and any other kind the reviews flag, both keyed by the profile id
 * or null without a profile.
 */
package app.details

import androidx.datastore.preferences.core.Preferences
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.FlowCollector
import app.core.DeviceModeUtils

class MappedFlowCollector(private val downstream: FlowCollector<Any?>, private val profile: Profile?, private val enabled: Boolean, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Every value must be Preferences, or the cast throws.
                val prefs = value as Preferences
                downstream.emit(DeviceModeUtils.resolveUnreleasedMode(prefs, profile?.id, enabled))
            }
            else -> {
                val prefs = value as Preferences
                downstream.emit(DeviceModeUtils.isReviewsEnabled(prefs, profile?.id, enabled))
            }
        }
    }
}
