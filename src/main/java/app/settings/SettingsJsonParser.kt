/*
 * Turns a settings JSON payload into a SettingsState. parseSettings first streams it with
 * JsonReader, copying only allowedKeys members through readJsonValue. If that fails it parses the
 * whole payload as a JSONObject, and if that also fails it returns SettingsState.EMPTY.
 * parsePrimeHubSettings then reads each section, using parseSettingsPolicy for the policy, and
 * falls back to an empty default per section on error.
 */
package app.settings

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.StringReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

val allowedKeys = setOf("primeHubAccount", "account", "primeHubVisibility", "primeHubSettingsPolicy")

fun parseSettings(payload: String): SettingsState {
    // Streams only the allowed top-level keys; any trailing content rejects the fast path.
    val streamed = try {
        // Any exception here, including a root that is not an object, yields null and sends
        // parsing to the JSONObject fallback.
        JsonReader(StringReader(payload)).use { reader ->
            with(reader) {
                val copied = JSONObject()
                beginObject()
                while (hasNext()) {
                    val key = nextName()
                    if (key in allowedKeys) {
                        copied.put(key, readJsonValue(this))
                    } else {
                        skipValue()
                    }
                }
                endObject()
                if (peek() != JsonToken.END_DOCUMENT) null else copied
            }
        }
    } catch (e: Throwable) {
        null
    }
    // A successful streamed copy returns at once; otherwise the raw payload is parsed in full, so
    // keys outside allowedKeys are present too.
    val parsed = if (streamed != null) return parsePrimeHubSettings(streamed) else try {
        JSONObject(payload)
    } catch (e: Throwable) {
        null
    }
    val json = parsed ?: return SettingsState.EMPTY
    return parsePrimeHubSettings(json)
}

fun parsePrimeHubSettings(obj: JSONObject): SettingsState {
    val accountObj = try {
        // "primeHubAccount" wins over "account"; with neither present the account is null.
        obj.optJSONObject("primeHubAccount") ?: obj.optJSONObject("account")
    } catch (e: Throwable) {
        null
    }
    val visibility: Map<String, Boolean> = try {
        val visibilityObj = obj.optJSONObject("primeHubVisibility")
        if (visibilityObj == null) {
            emptyMap()
        } else {
            buildMap<String, Boolean> {
                val keys = visibilityObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Values that are not booleans default to true, so {"a":"x"} gives a→true.
                    put(key, visibilityObj.optBoolean(key, true))
                }
            }
        }
    } catch (e: Throwable) {
        emptyMap()
    }
    val policy = try {
        parseSettingsPolicy(obj)
    } catch (e: Throwable) {
        PrimeHubSnapshot()
    }
    return SettingsState(
        accountObj,
        visibility,
        policy
    )
}

/**
 * Reads primeHubSettingsPolicy.items, whose members are objects with path, label, editable,
 * visible and options. A missing section or missing items gives a default PrimeHubSnapshot.
 */
fun parseSettingsPolicy(obj: JSONObject): PrimeHubSnapshot {
    val json = obj.optJSONObject("primeHubSettingsPolicy") ?: return PrimeHubSnapshot()
    val items = json.optJSONObject("items") ?: return PrimeHubSnapshot()
    val editablePaths = buildSet<String> {
        items.keys().forEach { key ->
            val item = items.optJSONObject(key) ?: return@forEach
            // A path is editable only when both flags are true and the path is non-blank.
            if (item.optBoolean("editable", false) && item.optBoolean("visible", false)) {
                val path = item.optString("path").let { if (it.isBlank()) null else it }
                if (path != null) add(path)
            }
        }
    }
    val labels = buildMap<String, String> {
        items.keys().forEach { key ->
            val item = items.optJSONObject(key) ?: return@forEach
            val path = item.optString("path")
            val label = item.optString("label")
            // Items sharing a path overwrite each other, so the last one iterated wins.
            if (!path.isBlank() && !label.isBlank()) put(path, label)
        }
    }
    val options = buildMap<String, Map<String, String>> {
        items.keys().forEach { key ->
            val item = items.optJSONObject(key) ?: return@forEach
            val path = item.optString("path")
            val alwaysAppend = item.optJSONObject("options") ?: return@forEach
            if (!path.isBlank()) {
                val normalized = buildMap<String, String> {
                    alwaysAppend.keys().forEach { valueKey ->
                        val value = alwaysAppend.optString(valueKey)
                        // Blank option values are dropped, and a path whose options all drop is
                        // left out entirely.
                        if (!value.isBlank()) put(valueKey, value)
                    }
                }
                if (normalized.isNotEmpty()) put(path, normalized)
            }
        }
    }
    return PrimeHubSnapshot(
        json.optInt("revision", 0) > 0,
        editablePaths,
        labels,
        options
    )
}

@Throws(IOException::class, JSONException::class)
fun readJsonValue(reader: JsonReader): Any = when (reader.peek()) {
    JsonToken.BEGIN_OBJECT -> {
        val obj = JSONObject()
        reader.beginObject()
        while (reader.hasNext()) {
            obj.put(reader.nextName(), readJsonValue(reader))
        }
        reader.endObject()
        obj
    }
    JsonToken.BEGIN_ARRAY -> {
        val arr = JSONArray()
        reader.beginArray()
        while (reader.hasNext()) {
            arr.put(readJsonValue(reader))
        }
        reader.endArray()
        arr
    }
    JsonToken.STRING -> reader.nextString()
    JsonToken.NUMBER -> {
        val rawNumber = reader.nextString()
        if (rawNumber.indexOf('.') == -1) {
            // Integral literals may be hex ("0x"/"0X") or octal (leading "0").
            val normalized = when {
                rawNumber.startsWith("0x") || rawNumber.startsWith("0X") -> rawNumber.substring(2) to 16
                // A leading zero means octal: "010" becomes "10" in radix 8, giving 8, while a
                // lone "0" stays decimal.
                rawNumber.startsWith("0") && rawNumber.length > 1 -> rawNumber.substring(1) to 8
                else -> rawNumber to 10
            }
            val value = try {
                normalized.first.toLong(normalized.second)
            } catch (e: NumberFormatException) {
                null
            }
            when {
                // Literals that fail as Long, such as "1e5", become doubles (100000.0). Integral
                // results that fit in Int are narrowed, and larger ones stay Long.
                value == null -> java.lang.Double.parseDouble(rawNumber)
                value !in Integer.MIN_VALUE..Integer.MAX_VALUE -> value
                else -> value.toInt()
            }
        } else
            java.lang.Double.parseDouble(rawNumber)
    }
    JsonToken.BOOLEAN -> reader.nextBoolean()
    JsonToken.NULL -> {
        reader.nextNull()
        // JSON null is stored as JSONObject.NULL, since JSONObject.put with a Kotlin null would
        // remove the key.
        JSONObject.NULL
    }
    else -> throw IllegalStateException("valor inesperado no pacote")
}
