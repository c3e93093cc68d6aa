/*
 * Wraps a JSONObject as a function whose integer mode picks the behaviour: most modes read the
 * field named by the argument string, and mode 7 writes the whole object to a stream.
 */
package com.zenvaria.tv.data.repository

import java.io.OutputStream
import okio.ByteString
import org.json.JSONObject

/** Reads or writes [json] in the way selected by [type]. */
class JsonFieldAccessor(val json: JSONObject, val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (type) {
        // True only for a field holding a JSON object with no keys; a missing or non-object field
        // gives false.
        0 -> { val obj = json.optJSONObject(arg as String); obj != null && obj.length() == 0 }
        1 -> json.optString(arg as String).trim().lowercase()
        // A missing or non-numeric field yields -1.
        2 -> json.optInt(arg as String, -1)
        3 -> json.optString(arg as String).trim()
        4 -> json.optString(arg as String).trim()
        // Builds "key:base64" with padding stripped, and a missing or null field encodes empty
        // text; for example key "a" holding true gives "a:MQ".
        5 -> {
            val key = arg as String
            val value = json.opt(key)
            var text = ""
            if (json.has(key) && !json.isNull(key)) {
                // Booleans are written as "1" / "0", everything else as its string form.
                text = if (value is Boolean) {
                    if (value) "1" else "0"
                } else {
                    value?.toString() ?: ""
                }
            }
            "$key:${ByteString.of(*text.toByteArray(Charsets.UTF_8)).base64().trimEnd('=')}"
        }
        // A blank value or the literal text "null" yields null.
        6 -> { val rec = json.optString(arg as String).trim()
            rec.takeIf { it.isNotEmpty() && it != "null" } }
        // Writes the JSON text as UTF-8 bytes and returns Unit.
        7 -> (arg as OutputStream).write(json.toString().toByteArray(Charsets.UTF_8))
        else -> json.optJSONObject(arg as String)
    }
}
