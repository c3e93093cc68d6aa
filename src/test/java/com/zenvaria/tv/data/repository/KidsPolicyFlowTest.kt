/*
 * Builds one preferences snapshot per stored string and collects what ProfileMappingFlow emits for
 * each as KidsRuntimePolicy. A missing key or unparseable JSON gives the default, off policy.
 * Features listed in the JSON count only when the policy is enabled and the playback guard is not
 * turned off.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.KidsRuntimePolicy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The kids policy the settings store holds, as ProfileMappingFlow maps each snapshot of it. */
@RunWith(RobolectricTestRunner::class)
class KidsPolicyFlowTest {
    private fun policies(vararg stored: String?): List<Any?> = runBlocking {
        // A null leaves the kidsPolicy key unset in that snapshot.
        val snapshots = stored.map { raw -> mutablePreferencesOf().apply { if (raw != null) set(DeviceModeUtils.kidsPolicy, raw) } as Preferences }
        ProfileMappingFlow(flowOf(*snapshots.toTypedArray())).toList()
    }

    @Test
    fun theStoredPolicyIsReadAndAMissingOrBrokenOneIsOff() {
        // revision 0 and max_age 15 come back as 1 and 10; search_enabled is absent, so search
        // stays off, and the playback guard defaults to on.
        val stored = """{"enabled":true,"revision":0,"max_age":15,"unknown_allowed":true,"profiles_enabled":true,"catalogs_enabled":true}"""
        assertEquals(
            listOf(KidsRuntimePolicy(), KidsRuntimePolicy(), KidsRuntimePolicy(enabled = true, revision = 1, maxAge = 10,
                profilesEnabled = true, catalogsEnabled = true, searchEnabled = false, playbackGuardEnforced = true)),
            policies(null, "{oops", stored))
    }

    @Test
    fun featuresTurnOnOnlyWhenEnabledWithThePlaybackGuard() {
        // With the guard false, the requested profiles and search stay off, and max_age -3 becomes
        // 0.
        val (unguarded, disabled) = policies(
            """{"enabled":true,"playback_guard_enforced":false,"profiles_enabled":true,"search_enabled":true,"max_age":-3}""",
            """{"enabled":false,"profiles_enabled":true,"catalogs_enabled":true,"search_enabled":true}""",
        ).map { it as KidsRuntimePolicy }
        assertEquals(KidsRuntimePolicy(enabled = true, maxAge = 0, playbackGuardEnforced = false), unguarded)
        // enabled false gives the default policy whatever features are set.
        assertEquals(KidsRuntimePolicy(), disabled)
    }
}
