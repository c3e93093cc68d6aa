/*
 * Calls startDestinationResolver with a profile, the context, an isTv flag, a device type and two
 * Compose states shared across profiles. The open-directly state starts off and quick zap starts
 * on. DataStore seeds the per-profile keys "profile_<id>_open_app_directly_to_tv" and
 * "profile_<id>_open_tv_in_quick_zap". A profile's own keys override the shared states. A phone, a
 * non-TV flag or a kids profile gives "home".
 */
package app.startup

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceType
import app.core.dataStore
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first screen: live TV (quick zap or not) when the profile asks for it on a TV, else home. */
@RunWith(RobolectricTestRunner::class)
class StartDestinationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val openDirect = mutableStateOf(false)
    private val quickZap = mutableStateOf(true)
    private fun start(profile: Profile, device: DeviceType = DeviceType.TV, isTv: Boolean = true) =
        runBlocking { startDestinationResolver(profile, context, isTv, device, openDirect, quickZap) }

    @Test
    fun aTvProfileThatAsksOpensLiveTvAndEveryOtherCaseOpensHome() = runBlocking {
        context.dataStore.edit {
            it.clear()
            // p1 and k1 get identical settings: open directly on, quick zap off.
            for (id in listOf("p1", "k1")) {
                it[booleanPreferencesKey("profile_${id}_open_app_directly_to_tv")] = true
                it[booleanPreferencesKey("profile_${id}_open_tv_in_quick_zap")] = false
            }
            it[booleanPreferencesKey("profile_p3_open_app_directly_to_tv")] = false
        }
        val adult = Profile(id = "p1", name = "Ana")
        // The route carries p1's own quick-zap value, false, over the shared true.
        assertEquals("tv?quickZap=false", start(adult))
        assertEquals("home", start(adult, DeviceType.PHONE))
        assertEquals("home", start(adult, isTv = false))
        // k1 has the same keys as p1, so only the kids flag sends it home.
        assertEquals("home", start(Profile(id = "k1", name = "Kid", isKidsProfile = true)))
        assertEquals("home", start(Profile(id = "p2", name = "Bia"))) // unset: the shared state (off)
        openDirect.value = true
        // p2 has no keys, so both shared states decide the route.
        assertEquals("tv?quickZap=true", start(Profile(id = "p2", name = "Bia")))
        assertEquals("tv?quickZap=true", start(Profile(id = " ", name = "Sem id")))
        assertEquals("home", start(Profile(id = "p3", name = "Caio"))) // its own "off" wins
    }
}
