package app.epg

/**
 * A stream quality class the live TV list can hide per playlist: the four resolution steps, low to
 * high, and HEVC (H.265) coding. QualityResolver sorts a stream into SD below 720 lines, HD below
 * 1080, FULL_HD below 1440 and UHD above, plus H265 when it is HEVC; Rule maps each entry to a
 * HideMode; settings codes 65 to 69 are these five in this order (SettingsVisibilityKt).
 * SizeSwitchMap reads the four resolution ordinals 0 to 3.
 *
 * Left out: key (the stored token CachedProfile/Rule text uses), label/title (the display text)
 * and the companion list all: their texts are not shown anywhere in the tree. LiveTvResolutionSync
 * names UHD and H265 as K_4 and H_265 (a slip of that file).
 */
enum class ContentEntry {
    SD,
    HD,
    FULL_HD,
    UHD,
    H265
}
