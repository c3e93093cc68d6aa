/*
 * Rewrites one top-level member of a JSON object's text without building a tree, so every other
 * character of the input stays exactly as written. patchAdultPassword scans the object with the
 * skip and unescape helpers, records the target member's span, and then either splices in the
 * resolver's answer or cuts the member out. Structural mismatches make it return null, while
 * malformed strings, escapes, literals or brackets throw IllegalArgumentException.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject

// Reescreve o campo "adultMasterPassword" de um objeto JSON: o valor é trocado pelo que o resolvedor devolver,
// ou o membro é removido quando o resolvedor devolve null.
object JsonFieldRewriter {
    private const val ADULT_MASTER_PASSWORD_KEY = "adultMasterPassword"

    fun isJsonWhitespace(c: Char): Boolean =
        c == ' ' || c == '\n' || c == '\r' || c == '\t'

    /**
     * Matched against a whole bare value, it accepts JSON numbers such as -1.5e3 or 0 and the
     * three keywords, but rejects 01, +1 or .5.
     */
    private val STRICT_LITERAL = Regex("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?|true|false|null")

    fun skipWhitespace(start: Int, patched: String): Int {
        var cursor = start
        while (cursor < patched.length && isJsonWhitespace(patched[cursor])) cursor++
        return cursor
    }

    /**
     * Takes the index of an opening quote and returns the index just past the closing one; a
     * backslash skips the next character, so an escaped quote never ends the string.
     */
    fun skipStringLiteral(opening: Int, patched: String): Int {
        var cursor = opening + 1
        while (cursor < patched.length) {
            when (patched[cursor]) {
                '\\' -> cursor += 2
                '"' -> return cursor + 1
                else -> cursor++
            }
        }
        throw IllegalArgumentException("texto sem fim")
    }

    fun unescapeString(start: Int, end: Int, patched: String): String {
        val out = StringBuilder(end - start)
        var cursor = start + 1
        val stop = end - 1
        while (cursor < stop) {
            val c = patched[cursor]
            if (c != '\\') { out.append(c); cursor++; continue }
            when (val escapeChar = patched[cursor + 1]) {
                'u' -> { out.append(patched.substring(cursor + 2, cursor + 6).toInt(16).toChar()); cursor += 6 }
                '"', '\\', '/' -> { out.append(escapeChar); cursor += 2 }
                'b' -> { out.append('\b'); cursor += 2 }
                'f' -> { out.append('\u000C'); cursor += 2 }
                'n' -> { out.append('\n'); cursor += 2 }
                'r' -> { out.append('\r'); cursor += 2 }
                't' -> { out.append('\t'); cursor += 2 }
                else -> throw IllegalArgumentException("escape desconhecido")
            }
        }
        return out.toString()
    }

    /**
     * Returns the input unchanged when the key is absent, when its value is blank, or when the
     * resolver echoes it back. Returns null when the input is not exactly one object, when the key
     * holds a nested value, or when the key appears twice.
     */
    fun patchAdultPassword(patched: String, secrets: SecretResolver): String? {
        var cursor = skipWhitespace(0, patched)
        if (cursor >= patched.length || patched[cursor] != '{') return null

        val targets = ArrayList<ValueSpan>(1)
        var memberCount = 0
        cursor = skipWhitespace(cursor + 1, patched)
        // Objeto vazio só é aceito logo após a chave de abertura
        if (cursor < patched.length && patched[cursor] == '}') {
            cursor++
        } else {
            while (true) {
                cursor = skipWhitespace(cursor, patched)
                if (cursor >= patched.length || patched[cursor] != '"') return null
                val memberStart = cursor
                val keyEnd = skipStringLiteral(cursor, patched)
                val key = unescapeString(cursor, keyEnd, patched)
                cursor = skipWhitespace(keyEnd, patched)
                if (cursor >= patched.length || patched[cursor] != ':') return null

                cursor = skipWhitespace(cursor + 1, patched)
                if (cursor >= patched.length) return null
                val valueStart = cursor
                val valueEnd: Int
                when (patched[cursor]) {
                    '"' -> {
                        valueEnd = skipStringLiteral(cursor, patched)
                    }
                    '{', '[' -> {
                        // depth starts at zero and the opening bracket raises it to one, so the
                        // scan stops just past the matching closer; strings are skipped whole, so
                        // brackets inside them are not counted.
                        var depth = 0
                        var scan = cursor
                        while (scan < patched.length) {
                            when (patched[scan]) {
                                '"' -> { scan = skipStringLiteral(scan, patched); continue }
                                '{', '[' -> depth++
                                '}', ']' -> { depth--; if (depth == 0) { scan++; break }; if (depth < 0) throw IllegalArgumentException("fecha demais") }
                            }
                            scan++
                        }
                        if (depth != 0) throw IllegalArgumentException("objeto sem fim")
                        valueEnd = scan
                    }
                    else -> {
                        var scan = cursor
                        // A bare value ends at the first separator, closer or whitespace, and the
                        // text before that point must form a complete literal.
                        while (scan < patched.length && patched[scan] != ',' && patched[scan] != '}' && patched[scan] != ']' && !isJsonWhitespace(patched[scan])) scan++
                        valueEnd = scan
                        if (!STRICT_LITERAL.matches(patched.substring(cursor, valueEnd))) throw IllegalArgumentException("valor fora do padrão")
                    }
                }

                if (key == ADULT_MASTER_PASSWORD_KEY) {
                    val raw = when {
                        // String values reach the resolver unescaped, while literals such as null
                        // or 42 are passed as their raw text.
                        patched[valueStart] == '"' -> unescapeString(valueStart, valueEnd, patched)
                        patched[valueStart] == '[' || patched[valueStart] == '{' -> return null
                        else -> patched.substring(valueStart, valueEnd)
                    }
                    targets.add(ValueSpan(raw, memberStart, valueStart, valueEnd))
                }

                memberCount++
                cursor = skipWhitespace(valueEnd, patched)
                if (cursor >= patched.length) return null
                when (patched[cursor]) {
                    ',' -> {
                        cursor = cursor + 1
                    }
                    '}' -> {
                        cursor++
                        break
                    }
                    else -> return null
                }
            }
        }
        // Any non-whitespace text after the closing brace, such as a second value, causes the
        // whole input to be rejected.
        if (skipWhitespace(cursor, patched) != patched.length) return null
        if (targets.isEmpty()) return patched
        if (targets.size > 1) return null
        val target = targets[0]

        if (target.value.isNotBlank()) {
            val resolved = secrets.resolve(target.value)
            // When the resolver returns the same text, the original string itself is returned
            // without being copied.
            if (resolved == target.value) return patched
            if (resolved != null) {
                // For {"adultMasterPassword":"x"} the value spans indices 23 to 26; resolving to y
                // quotes it as "y", and the spliced result keeps its length of 27.
                val replacement = JSONObject.quote(resolved)
                val newLength = patched.length - (target.valueEnd - target.valueStart) + replacement.length
                return StringBuilder(newLength).append(patched, 0, target.valueStart).append(replacement).append(patched, target.valueEnd, patched.length).toString()
            }
            // A null answer removes the whole member, and a following comma goes with it along
            // with the whitespace after it, so {"adultMasterPassword":"x", "a":1} becomes {"a":1}.
            var removeStart = target.memberStart
            var removeEnd = target.valueEnd
            val afterValue = skipWhitespace(target.valueEnd, patched)
            if (patched[afterValue] == ',') {
                removeEnd = skipWhitespace(afterValue + 1, patched)
            } else if (memberCount > 1) {
                var gap = target.memberStart - 1
                while (gap >= 0 && isJsonWhitespace(patched[gap])) gap--
                if (gap >= 0 && patched[gap] == ',') removeStart = gap else return null
            }
            val newLength = patched.length - (removeEnd - removeStart)
            return StringBuilder(newLength).append(patched, 0, removeStart).append(patched, removeEnd, patched.length).toString()
        }
        return patched
    }
}
