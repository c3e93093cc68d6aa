/*
 * Serves three jobs picked by mode, reading target, context and path differently in each. Mode 0
 * checks a Bitmap against a requested width by height, mode 1 records a failed URL and size in an
 * ImagePrefetcher, and any other mode lays Placeables out in a row. The invoke argument must have
 * the type that mode expects, or the cast throws.
 */
package app.details

import android.graphics.Bitmap
import androidx.compose.ui.layout.Placeable
import app.images.ImagePrefetcher

private class MultiModeFunction(private val target: Any, private val context: Int, private val path: Int, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(bitmap: Any?): Any? {
        when (mode) {
            0 -> {
                val bitmap = bitmap as Bitmap
                val target = target as String
                val context = context
                val path = path
                // Rejeita o bitmap menor que o tamanho pedido, salvo se ele já tem a largura
                // indicada no segmento /t/p/wN da URL (TMDB).
                val w = bitmap.width
                val h = bitmap.height
                // A zero or negative size on either the bitmap or the request rejects the bitmap.
                val ok = if (w > 0 && h > 0 && context > 0 && path > 0) {
                    if (w < context || h < path) {
                        var expected: Int? = null
                        val marker = "/t/p/w"
                        val idx = target.indexOf(marker)
                        if (idx >= 0) {
                            val start = idx + marker.length
                            val end = target.indexOf('/', start)
                            if (end > start) {
                                // Example: with target '.../t/p/w500/x.jpg' requested at 780x1170,
                                // a 500x750 bitmap gives expected 500 and passes. A non-numeric
                                // segment leaves expected null, and the bitmap fails.
                                expected = target.substring(start, end).toIntOrNull()
                                    ?.takeIf { it > 0 }
                            }
                        }
                        expected != null && w >= expected
                    } else {
                        true
                    }
                } else {
                    false
                }
                return ok
            }
            1 -> {
                val url = bitmap as String
                // The key has the form 'url|widthxheight', for example 'u|300x450'.
                return (target as ImagePrefetcher).failedIds.add("$url|${context}x$path")
            }
            else -> {
                val scope = bitmap as Placeable.PlacementScope
                val target = target as List<Placeable>
                val context = context
                val path = path
                var x = 0
                for (p in target) {
                    // context acts as the row height and path as the gap between items. A child of
                    // height 60 in a row of 100 gets y 20, and a width of 50 with a gap of 8 moves
                    // x to 58.
                    with(scope) { p.place(x, (context - p.height) / 2) }
                    x += p.width + path
                }
                return Unit
            }
        }
    }
}
