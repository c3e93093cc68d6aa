package com.zenvaria.tv.data.model

import kotlin.random.Random

/**
 * The colors a profile avatar can take, as ARGB values (Profile.avatarColor). A profile's color
 * index is its position in [colors]; indexes out of range wrap around.
 */
object AvatarCatalog {
    val colors: List<Long> = listOf(
        0xFFE50914, // red
        0xFF1E88E5, // blue
        0xFF43A047, // green
        0xFFFB8C00, // orange
        0xFF8E24AA, // purple
        0xFF00ACC1, // teal
        0xFFFDD835, // yellow
        0xFFD81B60, // pink
        0xFF6D4C41, // brown
        0xFF546E7A  // slate
    )

    /** The colors a new profile's avatar can take (the profile editor's options): [colors]. */
    fun options(): List<Long> = colors

    /** [colors] as ProfileSaveAction reads them (a profile's color index is its position here). */
    fun colors(): List<Long> = colors

    /** [colors] under the name the profile editor's handlers read a profile's color index from. */
    fun avatarColors(): List<Long> = colors

    fun colorAt(index: Int): Long = colors[Math.floorMod(index, colors.size)]

    fun randomColor(): Long = colors[Random.nextInt(colors.size)]

    /**
     * The two colours (start, end) a preset avatar's tile is shaded with (app.splash.SplashScreens'
     * profile avatar): app.components.avatarGradient, the build's avatar palette.
     */
    fun gradientFor(avatarId: Int): Pair<androidx.compose.ui.graphics.Color, androidx.compose.ui.graphics.Color> =
        app.components.avatarGradient(avatarId)
}
