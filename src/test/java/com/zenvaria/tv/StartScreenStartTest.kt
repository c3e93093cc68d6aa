package com.zenvaria.tv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.StartScreenKeys
import app.core.dataStore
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
 * The start screen (route "start_screen?autoPlay="): entering a TV profile whose settings open the
 * app directly on the TV opens it instead of home (live TV; the start has no playlist, so its
 * message shows), played through the start command from the profile picker. Beside StartCommandTest
 * so that it runs after the app.* tests: a start leaves the shared sandbox's singletons behind.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class StartScreenStartTest {
    @Test
    fun aProfileThatOpensOnTheTvStartsOnTheStartScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            context.dataStore.edit {
                it[AccountKeys.userId()] = "user-7"
                it[AccountKeys.accessToken()] = "token-7"
            }
            // the account's profile (as a device that was used before has it), set to open on the TV
            val profile = ProfileRepository2(context, AuthRepository(context, OkHttpClient()) { error("not used") },
                { error("not used") }, GuardedEventStream()).ensureDefaultProfile()
            context.dataStore.edit { it[StartScreenKeys.enabled(profile.id)] = true }
        }
        val properties = mapOf("account" to "user-7:token-7", "steps" to "wait:3000,key:DPAD_CENTER,wait:2000", "expect" to "Nenhuma lista IPTV configurada")
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            StartCommandTest().start()
        } finally {
            properties.keys.forEach { System.clearProperty(it) }
        }
    }
}
