package app.playback

/**
 * How the rows draw their cards: upright posters or wide landscape art. The stored setting is the
 * text "Poster" or "Landscape" (PlaybackKeys.normalizeCardLayout); app/profile's
 * SettingsLookupFunction maps it to this type, POSTER only for a normalized "Poster".
 */
enum class CardLayout {
    POSTER,
    LANDSCAPE,
}
