package com.zenvaria.tv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceModeUtils
import app.core.dataStore
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The backend's seasonal schedule (its `primeHubSeasonal` policy, as the settings apply keeps it)
 * decorates the app with the active season's accent: the profile editor outlines the focused
 * avatar with it. A season that is over leaves the plain accent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class SeasonalAccentTest {
    private val day = 86_400_000L

    private fun accentPixelsWith(startsAt: Long, endsAt: Long, keepAs: String): Int {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val policy = """{"enabled":true,"accent":true,"intensity":"festa","items":[{"key":"natal","kit":"natal",
            "name":"Natal","starts_at":$startsAt,"ends_at":$endsAt,"accent_color":"#FF00FF","priority":1}]}"""
        runBlocking { context.dataStore.edit { it[DeviceModeUtils.seasonalPolicy] = policy } }
        System.setProperty("account", "user-7:token-7")
        System.setProperty("steps", STEPS)
        try {
            StartCommandTest().start()
        } finally {
            System.clearProperty("account")
            System.clearProperty("steps")
        }
        val shot = File("target/start").listFiles()!!.maxBy { it.name }.copyTo(File("target/$keepAs"), overwrite = true)
        val image = ImageIO.read(shot)
        var count = 0
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            if ((rgb shr 16 and 0xff) > 240 && (rgb shr 8 and 0xff) < 16 && (rgb and 0xff) > 240) count++
        }
        return count
    }

    @Test
    fun aSeasonActiveTodayOutlinesWithItsAccentAndNoneWhenItIsOver() {
        val now = System.currentTimeMillis()
        assertTrue("the season's accent drawn", accentPixelsWith(now - day, now + day, "seasonal-accent.png") > 20)
        assertEquals("no season: no seasonal accent", 0, accentPixelsWith(now - 3 * day, now - day, "seasonal-over.png"))
    }

    private companion object {
        const val STEPS = "click:Adicionar perfil,wait:500,key:DPAD_DOWN,key:DPAD_DOWN,wait:500"
    }
}
