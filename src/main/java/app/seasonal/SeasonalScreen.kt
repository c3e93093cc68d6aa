package app.seasonal

/**
 * A screen a seasonal theme can decorate: [SeasonalTheme.screens] lists where a theme shows, and a
 * screen asks for its theme with its own constant (app.splash.SplashScreens:
 * rememberSeasonalTheme(SeasonalScreen.SPLASH)).
 *
 * Written because the class is missing from the tree. Joined: SnowScreen, the
 * stand-in name SeasonalTheme.kt gave the element type of `screens` (no class of that name exists
 * either); SeasonalTheme now names this class. Only the constant callers name is written; the
 * other screens' constants are not shown anywhere in the tree.
 */
enum class SeasonalScreen {
    SPLASH,
}
