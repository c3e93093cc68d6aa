package app.epg

/**
 * A stream quality class the live TV list can hide per playlist: the four resolution steps, low to
 * high, and HEVC (H.265) coding. QualityResolver sorts a stream into SD below 720 lines, HD below
 * 1080, FULL_HD below 1440 and UHD above, plus H265 when it is HEVC; Rule maps each entry to a
 * HideMode; settings codes 65 to 69 are these five in this order (SettingsVisibilityKt).
 * SizeSwitchMap reads the four resolution ordinals 0 to 3.
 *
 * [key] is the stored token CachedProfile/Rule text uses ("key=mode"; the editable list names
 * keys alone): its texts are not shown anywhere in the tree, so it is the entry's name in lower
 * case, as Options.OVERLAY_OPTIONS spells the resolutions ("sd", "hd", "full_hd"). Left out:
 * label/title (the display text). LiveTvResolutionSync names UHD and H265 as K_4 and H_265 (a
 * slip of that file).
 */
enum class ContentEntry(val key: String) {
    SD("sd"),
    HD("hd"),
    FULL_HD("full_hd"),
    UHD("uhd"),
    H265("h265");

    companion object {
        /** Every entry, low to high (HiddenResolutionPrefs looks the editable keys up here). */
        val all: List<ContentEntry> = entries
    }
}
