package app.config

import app.seasonal.ItemAction
import app.seasonal.SeasonalPromo
import app.seasonal.SeasonalSchedule
import app.seasonal.SeasonalScreen
import app.seasonal.SeasonalTheme
import java.time.OffsetDateTime
import org.json.JSONObject

/*
 * The seasonal schedule the backend sends: the `primeHubSeasonal` object of its settings payload,
 * which the settings apply (PrimeHubSettingsApplyContinuation) keeps as text under
 * DeviceModeUtils.seasonalPolicy and app.seasonal.ValueMapper kind 2 turns back into the schedule
 * (SeasonalSchedule.DEFAULT when blank or unreadable).
 *
 * Written because the function is missing from the tree. The key names are a
 * guess: the schedule's and theme's field names in snake case, as the backend's kids policy names
 * its fields (KidsRuntimePolicy.parse: "profiles_enabled" ...); the defaults are
 * SeasonalSchedule.DEFAULT's. The intensity words are the ones app.media2.MediaHelper.parseStyle
 * reads ("suave", "normal", "festa"). A theme's window ends are epoch milliseconds or ISO-8601
 * date-times with an offset ("2026-12-01T00:00:00-03:00").
 */

/** The schedule a `primeHubSeasonal` object describes. */
fun seasonalConfigFrom(json: JSONObject): SeasonalSchedule {
    val default = SeasonalSchedule.DEFAULT
    val items = json.optJSONArray("items")
    val themes = ArrayList<SeasonalTheme>()
    if (items != null) {
        for (i in 0 until items.length()) {
            items.optJSONObject(i)?.let { themes.add(seasonalThemeFrom(it)) }
        }
    }
    return SeasonalSchedule(
        enabled = json.optBoolean("enabled", default.enabled),
        intensity = intensityOf(json.optString("intensity")) ?: default.intensity,
        weakDevicesStatic = json.optBoolean("weak_devices_static", default.weakDevicesStatic),
        accent = json.optBoolean("accent", default.accent),
        items = themes,
        kids = json.optJSONObject("kids")?.let(::seasonalThemeFrom),
    )
}

/** One theme of the schedule; a theme that names no screens shows on every one. */
fun seasonalThemeFrom(json: JSONObject): SeasonalTheme {
    val key = json.optString("key")
    val screens = json.optJSONArray("screens")?.let { names ->
        (0 until names.length()).mapNotNull { i ->
            SeasonalScreen.entries.firstOrNull { it.name.equals(names.optString(i).trim(), ignoreCase = true) }
        }.toSet()
    } ?: SeasonalScreen.entries.toSet()
    return SeasonalTheme(
        key = key,
        kit = json.optString("kit", key),
        name = json.optString("name", key),
        startsAtMillis = timeOf(json.opt("starts_at"), Long.MIN_VALUE),
        endsAtMillis = timeOf(json.opt("ends_at"), Long.MAX_VALUE),
        greeting = json.optString("greeting"),
        profilesGreeting = json.optString("profiles_greeting"),
        screens = screens,
        intensity = intensityOf(json.optString("intensity")),
        accentColor = json.optString("accent_color").takeIf { it.isNotBlank() },
        logoHat = json.optBoolean("logo_hat", false),
        promo = json.optJSONObject("promo")?.let {
            SeasonalPromo(it.optString("title"), it.optString("line1"), it.optString("line2"))
        },
        priority = json.optInt("priority", 0),
    )
}

/** The intensity a settings word names (surrounding blanks and case ignored), null for others. */
private fun intensityOf(word: String?): ItemAction? =
    ItemAction.entries.firstOrNull { it.name.equals(word?.trim(), ignoreCase = true) }

/** A window end: epoch milliseconds or an ISO-8601 date-time; [open] when absent (no bound). */
private fun timeOf(value: Any?, open: Long): Long = when (value) {
    null, JSONObject.NULL -> open
    is Number -> value.toLong()
    else -> value.toString().trim().let { text ->
        text.toLongOrNull() ?: OffsetDateTime.parse(text).toInstant().toEpochMilli()
    }
}
