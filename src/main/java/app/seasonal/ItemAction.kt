package app.seasonal

/**
 * How strongly a seasonal theme animates its particles: the intensity a [SeasonalSchedule] and a
 * [SeasonalTheme] carry. The settings word for each is its name in lower case ("suave", "normal",
 * "festa"), read by app.media2.MediaHelper.parseStyle; [NORMAL] is the schedule's default and
 * fades the particles out after 12 seconds (AnimationLoop.kt).
 *
 * Written because the class is missing from the tree: its three constants are the
 * ones the callers name. Guess: the declaration order (mild to festive); nothing in the tree reads
 * the ordinals.
 */
enum class ItemAction {
    SUAVE,
    NORMAL,
    FESTA,
}
