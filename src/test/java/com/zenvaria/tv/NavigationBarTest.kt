package com.zenvaria.tv

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceModeUtils
import app.core.dataStore
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.ProfileRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The touch modes' bottom navigation bar on a tablet (a touch screen, 800dp smallest
 * width: DeviceModeUtils says TABLET): the profile entered from the picker opens home with the bar, and a tap on its "Buscar" entry
 * (bottom_bar_search) opens the search route (its field's placeholder shows); its "Calendário" entry opens the
 * calendar (refused releases here: its retry message).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi-finger", application = ZenvariaApplication::class)
class NavigationBarTest {
    private fun start(steps: String, expect: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
        runBlocking {
            ProfileRepository2(context, AuthRepository(context, OkHttpClient()) { error("not used") },
                { error("not used") }, GuardedEventStream()).ensureDefaultProfile()
        }
        val properties = mapOf("account" to "user-7:token-7", "steps" to steps, "expect" to expect)
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            StartCommandTest().start()
        } finally {
            properties.keys.forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun homeShowsTheBarAndItsSearchEntryOpensSearch() {
        start("click:D,wait:2000,click:bottom_bar_search,wait:2000", "Buscar filmes e séries")
    }

    /** The calendar's entry follows the calendar setting, not the home side bar's (off here). */
    @Test
    fun theCalendarEntryStaysWithTheSideBarOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { context.dataStore.edit { it[DeviceModeUtils.homeSideBarEnabled] = false } }
        start("click:D,wait:2000,click:bottom_bar_calendar,wait:2000", "Não foi possível carregar o Calendário")
    }
}
