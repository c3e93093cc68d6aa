package app.ui.draw

import androidx.compose.ui.graphics.Color

/**
 * [AppColors]' palette as Compose colours, under the names the Kotlin widgets of the device gate
 * (app/ui/auth/WidgetsKt) read it by: AppColors keeps each colour as its packed long (what
 * ColorKt.Color answers), which Kotlin sees as a plain Long.
 *
 * gradientColors is the primary gradient (four stops; the focused button reads stops 3, 2 and 1).
 * focusColor, which AppColors does not hold, is the theme's focus accent (app.theme.AppColors).
 */
object AppColorValues {
    val primaryColor: Color = Color(AppColors.primaryColor.toULong())
    val accentColor: Color = Color(AppColors.accentColor.toULong())

    @Suppress("UNCHECKED_CAST")
    val gradientColors: List<Color> = AppColors.primaryGradient as List<Color>
    val focusColor: Color = app.theme.AppColors.FocusAccent
}
