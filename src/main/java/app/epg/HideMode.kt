package app.epg

/**
 * What the live TV list does with the streams of one quality class (app.epg.ContentEntry): show
 * them, hide them but keep a channel that exists only in that class, or hide them always. The
 * order is from least to most hiding: Rule.merge keeps the later of two modes and
 * SettingsVisibilityKt.buildHideMessage compares modes by it; a class with no rule is SHOW.
 * Options.CHANNEL_PICKER_OPTIONS lists the three in this order.
 *
 * [mode] is the stored text Rule's summary writes as "key=mode" (not shown in the tree: the
 * name in lower case, as ContentEntry.key). SettingsVisibilityKt names SHOW and HIDE as
 * KEEP_UNIQUE and HIDE_ALL (a slip of that file).
 */
enum class HideMode(val mode: String) {
    SHOW("show"),
    HIDE_KEEP("hide_keep"),
    HIDE("hide")
}
