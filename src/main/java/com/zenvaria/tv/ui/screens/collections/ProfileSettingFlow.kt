/*
 * Maps each preferences snapshot to one setting for a profile and sends it downstream. The kind
 * picks the setting: 0 gives the calendar flag, 1 the clock format, 2 the unreleased alerts flag,
 * and any other kind also gives the calendar flag.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.FlowCollector

class ProfileSettingFlow(
    private val collector: FlowCollector<Any?>,
    private val profile: Profile?,
    private val kind: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        when (kind) {
            0 -> collector.emit(DeviceModeUtils.isCalendarEnabled(profile?.id, value))
            // The key includes the profile id, so an id of 7 reads profile_7_clock_format; a null
            // profile skips the lookup.
            1 -> {
                // Clock format stored per profile, defaulting to 24h
                val clockFormat = profile?.id?.let { profileId ->
                    value[stringPreferencesKey("profile_" + profileId + "_clock_format")]
                } ?: "24h"
                collector.emit(clockFormat)
            }
            2 -> collector.emit(DeviceModeUtils.isUnreleasedAlertsEnabled(profile?.id, value))
            else -> collector.emit(DeviceModeUtils.isCalendarEnabled(profile?.id, value))
        }
    }
}
