/*
 * Keeps the JVM default TimeZone in step with the device zone. For the listed Brazilian zone ids
 * it can swap in a fixed GMT offset instead, but only while clockOk is true. applyTimeZone does
 * the work under a lock: it picks the cached or freshly read device zone, decides between the
 * fixed offset and that zone, sets the default, and records lastZoneId and offsetApplied for the
 * next call. setClockOk only flips and persists the flag; it does not re-run applyTimeZone.
 * zoneIdFor maps the same ids to fixed offsets for java.time callers.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import java.util.TimeZone

/**
 * Centralized timezone synchronization for the app.
 */
object TimeZoneSync {
    /**
     * Replaceable supplier; applyTimeZone reads it once per call as the instant passed to
     * getOffset.
     */
    @Volatile
    var currentTimeMillis: () -> Long = { System.currentTimeMillis() }

    /**
     * Consulted only when applyTimeZone refreshes cachedZone.
     */
    @Volatile
    var defaultTimeZone: () -> TimeZone = { TimeZone.getDefault() }

    // Preferências onde o estado "relogio_ok" é persistido
    @Volatile
    var prefs: SharedPreferences? = null

    // Último timezone do dispositivo lido
    @Volatile
    private var cachedZone: TimeZone? = null

    // Cache do último timezone aplicado para detectar mudanças
    @Volatile
    private var lastZoneId: String? = null

    // Flag para saber se o offset Brasil DST foi aplicado
    @Volatile
    private var offsetApplied = false

    /** True while the fixed Brazil offset replaces the device zone (HttpInterceptor re-applies it). */
    @JvmStatic
    val isZoneOverridden: Boolean
        get() = offsetApplied

    // Correcoes Brasil em minutos quando o Android nao atualiza o DST.
    private val zoneOffsets: Map<String, Int> = buildMap {
        // Offsets are in minutes east of UTC, so -180 becomes GMT-03:00.
        for (id in listOf(
            "America/Sao_Paulo", "Brazil/East", "America/Bahia", "America/Fortaleza", "America/Recife",
            "America/Belem", "America/Araguaina", "America/Maceio", "America/Santarem"
        )) {
            put(id, -180)
        }
        for (id in listOf(
            "America/Campo_Grande", "America/Cuiaba", "America/Manaus", "Brazil/West",
            "America/Porto_Velho", "America/Boa_Vista"
        )) {
            put(id, -240)
        }
        for (id in listOf("America/Rio_Branco", "America/Eirunepe", "America/Porto_Acre", "Brazil/Acre")) {
            put(id, -300)
        }
        for (id in listOf("America/Noronha", "Brazil/DeNoronha")) {
            put(id, -120)
        }
    }

    /**
     * Null means the settings read threw; true only when AUTO_TIME equals 1.
     */
    fun isAutoTimeEnabled(context: Context): Boolean? {
        return runCatching {
            Settings.Global.getInt(context.applicationContext.contentResolver, Settings.Global.AUTO_TIME) == 1
        }.getOrNull()
    }

    /**
     * Example: -180 gives sign "-", 180 minutes, 3 hours 0 minutes, so "GMT-03:00"; zero gets "+".
     */
    private fun formatGmtOffset(offsetMinutes: Int): String {
        val sign = if (offsetMinutes < 0) "-" else "+"
        val absMinutes = kotlin.math.abs(offsetMinutes)
        val hours = absMinutes / 60
        val minutes = absMinutes % 60
        return String.format(Locale.US, "GMT%s%02d:%02d", sign, hours, minutes)
    }

    // Lógica principal de ajuste do fuso horário
    private val lock = Any()
    @Volatile private var clockOk = true

    /**
     * Returns true only when the in-memory flag changed, yet still rewrites prefs when the stored
     * value is missing or differs. It returns false without writing only when both already match.
     */
    @JvmStatic
    fun setClockOk(value: Boolean): Boolean {
        val stored = prefs?.takeIf { it.contains("relogio_ok") }?.getBoolean("relogio_ok", true)
        if (value == clockOk && stored == value) return false
        val changed = value != clockOk
        clockOk = value
        prefs?.edit()?.putBoolean("relogio_ok", value)?.apply()
        return changed
    }

    @JvmStatic
    fun applyTimeZone(force: Boolean) {
        val now = currentTimeMillis()
        synchronized(lock) {
            // Detects the default being changed elsewhere since the last apply; always false on
            // the first call because lastZoneId is null.
            val zoneChanged = lastZoneId != null && TimeZone.getDefault().id != lastZoneId
            // The cached zone is reused unless forced, drift was detected, or nothing is cached
            // yet.
            val detectedZone = if (!force && !zoneChanged && cachedZone != null) {
                cachedZone ?: return
            } else {
                defaultTimeZone().also { cachedZone = it }
            }
            val offset = if (clockOk) zoneOffsets[detectedZone.id] else null
            // Example: America/Sao_Paulo reporting -7200000 ms now differs from -180 * 60000 =
            // -10800000, so GMT-03:00 is used. The fixed zone is also used when the offsets match
            // but the zone still has daylight rules.
            val offsetZone = if (offset != null && (detectedZone.getOffset(now) != offset * 60000 || detectedZone.useDaylightTime())) {
                TimeZone.getTimeZone(formatGmtOffset(offset))
            } else {
                null
            }
            val zone = offsetZone ?: detectedZone
            // Skips setDefault when the id already matches, unless forced or drift was seen.
            if (TimeZone.getDefault().id != zone.id || force || zoneChanged) {
                TimeZone.setDefault(zone)
            }
            lastZoneId = zone.id
            // Logs only on transitions between offset applied and cleared.
            if ((offsetZone != null) != offsetApplied) {
                offsetApplied = offsetZone != null
                if (offsetZone != null) {
                    Log.d("TimeZoneSync", "Timezone offset applied: ${detectedZone.id} ${formatGmtOffset(detectedZone.getOffset(now) / 60000)} -> ${offsetZone.id}")
                } else {
                    Log.d("TimeZoneSync", "Timezone offset cleared: ${detectedZone.id}")
                }
            }
        }
    }

    /**
     * Listed ids map to a fixed offset whatever clockOk is; other ids go to ZoneId.of, which
     * throws on unknown or malformed ids.
     */
    fun zoneIdFor(zoneId: String): ZoneId {
        zoneOffsets[zoneId]?.let { offset ->
            ZoneOffset.ofTotalSeconds(offset * 60)?.let { return it }
        }
        return ZoneId.of(zoneId)
    }
}
