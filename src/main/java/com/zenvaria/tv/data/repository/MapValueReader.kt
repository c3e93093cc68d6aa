/*
 * Reads a value from a string-keyed map, where kind picks the conversion applied to the entry
 * named by the argument.
 */
package com.zenvaria.tv.data.repository

import app.livetv.EnrichedChannel
import livetv.variantCount

class MapValueReader(
    val kind: Int,
    val source: Map<String, Any?>
) : Function1<Any?, Any?> {
     override operator fun invoke(p1: Any?): Any? {
            return when (kind) {
                // Numbers are truncated to Int and numeric strings are parsed, so 3.9 gives 3 and
                // "12" gives 12. Anything else gives null.
                0 -> (source[p1 as String] as? Number)?.toInt() ?: (source[p1] as? String)?.toIntOrNull()
                1 -> source[p1 as String]?.toString()?.lowercase()
                2, 3 -> source[p1 as String]?.let { it.toString().trim().ifBlank { null } }
                4 -> source[p1 as String]?.toString()?.trim()?.lowercase()
                5 -> (source[p1 as String] as? Number)?.toInt() ?: (source[p1] as? String)?.toIntOrNull()
                // Returns a Boolean rather than a map value. A blank key gives false even when the
                // map holds it.
                6 -> (p1 as String).isNotBlank() && source.containsKey(p1)
                7 -> wf.o_2.H(source[p1 as String] as List<*>? ?: emptyList<Any>())
                else -> (p1 as EnrichedChannel).variantCount(source)
            }
        }
}
