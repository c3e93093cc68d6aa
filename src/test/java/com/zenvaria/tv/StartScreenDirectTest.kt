package com.zenvaria.tv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.StartScreenKeys
import app.core.dataStore
import app.core.skipProfileSelection
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.ProfileRepository2
import okhttp3.OkHttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start destination with the profile picker skipped (skip_profile_selection): a profile whose
 * settings open the app directly on the TV starts on the start screen (live TV: the start has no
 * playlist, so its message shows), not on home, without a step of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class StartScreenDirectTest {
    @Test
    fun aSkippedPickerStartsOnTheProfilesStartScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            context.dataStore.edit {
                it[AccountKeys.userId()] = "user-7"
                it[AccountKeys.accessToken()] = "token-7"
                it[skipProfileSelection] = true
            }
            val profiles = ProfileRepository2(context, AuthRepository(context, OkHttpClient()) { error("not used") },
                { error("not used") }, GuardedEventStream())
            val profile = profiles.ensureDefaultProfile()
            // Active before the start (as the last session left it): the start's first profile
            // emission already holds it, rather than racing the launch job's own activation.
            profiles.activateProfile(profile.id, false)
            context.dataStore.edit { it[StartScreenKeys.enabled(profile.id)] = true }
        }
        val properties = mapOf("account" to "user-7:token-7", "steps" to "wait:2000", "expect" to "Nenhuma lista IPTV configurada")
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            StartCommandTest().start()
        } finally {
            properties.keys.forEach { System.clearProperty(it) }
            runBlocking { context.dataStore.edit { it.remove(skipProfileSelection) } }
        }
    }
}
