/*
 * Turns a JSON value into one short line of text, or null. Strings, numbers and booleans are read
 * directly, arrays are flattened by recursing into each element, and null, objects and other
 * values give null. The text then has control characters and whitespace runs collapsed to single
 * spaces, is trimmed and is cut to a clamped length.
 */
package com.zenvaria.tv.data.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.util.ArrayList
import java.util.regex.Pattern

/** Recursively extracts a short, single-line text from a JSON primitive or array. */
object TextExtractor {

    @JvmStatic
    fun extractText(element: JsonElement?, maxLength: Int): String? {
        if (element == null) return null
        var text: String? = null
        if (element is JsonPrimitive) {
            val primitive = element.asJsonPrimitive
            text = when {
                primitive.isString -> primitive.asString
                primitive.isNumber -> primitive.asNumber.toString()
                primitive.isBoolean -> primitive.asBoolean.toString()
                else -> null
            }
        } else if (element is JsonArray) {
            val items = element.asJsonArray
            val parts = ArrayList<String>()
            for (child in items) {
                // Nested arrays recurse with the same maxLength, so each part is already cleaned
                // and capped before joining.
                val t = extractText(child, maxLength)
                if (t != null) parts.add(t)
            }
            // At most four distinct values
            text = parts.distinct().take(4).joinToString(", ")
        }
        if (text != null) {
            // Strip control characters + collapse whitespace
            var cleaned = Pattern.compile("[\\p{Cntrl}]+").matcher(text).replaceAll(" ")
            cleaned = Pattern.compile("\\s+").matcher(cleaned).replaceAll(" ")
            val trimmed = cleaned.trim().toString()
            if (trimmed != null) {
                // The limit is maxLength clamped to 16..160, so 5 becomes 16 and 500 becomes 160.
                val limit = maxLength.coerceIn(16, 160)
                val result = trimmed.take(limit)
                // Blank results, such as the empty join of an empty array, and the word null in
                // any case both return null.
                if (!result.isBlank() && !result.equals("null", ignoreCase = true)) {
                    return result
                }
            }
        }
        return null
    }
}
