package com.zenvaria.tv

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home's D-pad side bar, with "home_side_bar_enabled" on (its default), played
 * through the start command: Left at home's left edge opens the bar on "Início", Down twice moves
 * to "Calendário" (its label shows, target/start/07-key_DPAD_DOWN.png), and Enter opens the
 * calendar route (refused releases here: its retry message).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class HomeSideBarStartTest {
    private fun start(steps: String, expect: String) {
        val properties = mapOf("account" to "user-7:token-7", "steps" to steps, "expect" to expect)
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            StartCommandTest().start()
        } finally {
            properties.keys.forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun theSideBarOpensFromHomeAndItsEntryOpensItsRoute() {
        val toCalendar = "route:home,wait:2000,key:DPAD_LEFT,key:DPAD_LEFT,key:DPAD_LEFT,key:DPAD_DOWN,key:DPAD_DOWN"
        start(toCalendar, "Calendário")
        start("$toCalendar,key:ENTER,wait:2000", "Não foi possível carregar o Calendário")
    }
}
