/*
 * Packs about thirty unrelated one-argument behaviors into a single function object, chosen by the
 * integer kind fixed when it is built. The behaviors include tests and pairs built from
 * ApiStreamSize, copies of DetailsUiState, id and key lookups, hex formatting of a byte, a
 * HomeFocusState built from a list, and draw objects assembled from gradient stops. Each branch
 * casts its argument to the type it needs, so the wrong argument type throws ClassCastException.
 * Branches that only perform a call return Unit. Kind 15 hands a new kind-16 instance onward, so
 * one instance can create another.
 */
package app.details

import androidx.compose.ui.semantics.SemanticsConfiguration
import com.zenvaria.tv.data.api.TmdbImage as ApiStreamSize
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CountedEntry
import com.zenvaria.tv.data.repository.ResultEntry
import com.zenvaria.tv.ui.screens.collections.CollectionBackdropDraw
import draw.BackdropGlowDraw
import home.DisposeAction
import home.HeroGradientDraw
import app.home.PlayerStateHolder
import home.HomeItems
import home.HomeScreen
import app.ui.draw.AppColors
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import androidx.compose.ui.semantics.role

import androidx.compose.ui.geometry.Offset
/**
 * kind is the only state, and every call with the same kind and argument takes the same branch.
 */
class ItemLambda(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The HomeScreen argument is not stored; only kind is kept.
     */
    constructor(screen: HomeScreen, kind: Int) : this(kind)

    override fun invoke(o: Any?): Any? {
        // Any kind outside 0..28, including negative values, falls to the else branch and is
        // treated as a Category.
        when (kind) {
            0 -> {
                val size = o as ApiStreamSize
                // Both sides must be positive, so a size of 1280 by 0 gives false here but true
                // under kind 3.
                return size.width > 0 && size.height > 0
            }
            1 -> {
                val size = o as ApiStreamSize
                return Pair(size.width, size.height)
            }
            2 -> {
                // This reads back the first element of a pair such as the ones kinds 1 and 4
                // build, so a 1280 by 720 size yields 1280.
                return ((o as Pair<*, *>).first as Number).toInt()
            }
            3 -> {
                val size = o as ApiStreamSize
                return size.width > 0
            }
            4 -> {
                val size = o as ApiStreamSize
                return Pair(size.width, size.height)
            }
            5 -> {
                return ((o as Pair<*, *>).first as Number).toInt()
            }
            // Each of these three kinds returns a copy with one flag set to false. The state
            // passed in is not modified.
            6 -> return (o as DetailsUiState).copy(isDialogOpen = false)
            7 -> return (o as DetailsUiState).copy(isMenuOpen = false)
            8 -> return (o as DetailsUiState).copy(isPanelOpen = false)
            9 -> return (o as Addon).id
            10 -> {
                (o as androidx.compose.ui.focus.FocusProperties).canFocus = false
                return Unit
            }
            11 -> {
                (o as SemanticsConfiguration).role = androidx.compose.ui.semantics.Role.Button
                return Unit
            }
            12 -> {
                (o as androidx.compose.ui.focus.FocusProperties).canFocus = false
                return Unit
            }
            13 -> {
                val scope = o as androidx.compose.ui.draw.CacheDrawScope
                val first = androidx.compose.ui.graphics.Color(4279241788L)
                val second = androidx.compose.ui.graphics.Color(4278716454L)
                val third = androidx.compose.ui.graphics.Color(4278519322L)
                // The three fixed color values go to Brush.linearGradient in this order, along with
                // end coordinates taken from the two components of scope.size.
                val base = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(first, second, androidx.compose.ui.graphics.Color(third)),
                    androidx.compose.ui.geometry.Offset.Zero,
                    Offset(scope.size.width, scope.size.height),
                )
                val glowSize = scope.size
                // The radius is 0.6 of the larger magnitude of the two components. With 1000 and
                // 500 it is 600, and glowCenter becomes (100, 10).
                val glowRadius = max(abs(glowSize.width), abs(glowSize.height)) * 0.6f
                val glowCenter = Offset(scope.size.width * 0.1f, scope.size.height * 0.02f)
                val glowColor = androidx.compose.ui.graphics.Color(AppColors.Accent.copy(alpha = 0.9f))
                val transparent = androidx.compose.ui.graphics.Color.Transparent
                val glow = androidx.compose.ui.graphics.Brush.radialGradient(listOf(glowColor, androidx.compose.ui.graphics.Color(transparent)), glowCenter, glowRadius)
                val edgeSize = scope.size
                // With the same 1000 and 500, edgeRadius is 450 and edgeCenter is (980, 500), near
                // the far side of the first axis.
                val edgeRadius = max(abs(edgeSize.width), abs(edgeSize.height)) * 0.45f
                val edgeCenter = Offset(scope.size.width * 0.98f, scope.size.height)
                val edgeColor = AppColors.Highlight.copy(alpha = 0.1f)
                val edge = androidx.compose.ui.graphics.Brush.radialGradient(
                    listOf(androidx.compose.ui.graphics.Color(edgeColor), androidx.compose.ui.graphics.Color(transparent)),
                    edgeCenter,
                    edgeRadius,
                )
                // The radii and centers are passed to BackdropGlowDraw alongside the brushes built
                // from them.
                return scope.onDrawBehind(BackdropGlowDraw(base, glow, glowRadius, glowCenter, edge, edgeRadius, edgeCenter))
            }
            14 -> {
                (o as SemanticsConfiguration).role = androidx.compose.ui.semantics.Role.Button
                return Unit
            }
            15 -> {
                (o as androidx.compose.ui.focus.FocusProperties).e(ItemLambda(16))
                return Unit
            }
            16 -> return androidx.compose.ui.focus.FocusRequester.Cancel
            // Zero and negative counts both give false.
            17 -> return (o as CountedEntry).count > 0
            18 -> {
                val value = o as Byte
                // Formatting a Byte with %x treats a negative value as unsigned, so 10 gives "0a"
                // and -1 gives "ff". Locale.US keeps the digits ASCII.
                return String.format(Locale.US, "%02x", value)
            }
            19 -> {
                val list = o as List<*>
                val state = PlayerStateHolder(
                    (list[0] as Number).toInt(),
                    (list[1] as Number).toInt(),
                    (list[2] as Number).toInt()
                )
                // The fourth element is optional. When it is missing or null, the state is
                // inactive, and only the value 1 makes it active. If present, it must be an Int,
                // or the cast throws.
                val flag = list.getOrNull(3) as Int?
                state.active = (flag ?: 0) == 1
                return state
            }
            // The match is exact and case-sensitive.
            20 -> return (o as Category).id == "continue_watching"
            21 -> return ((o as Category).items as Iterable<*>).asSequence()
            22 -> {
                val item = o as MediaItem
                // An item passes only when it is not a placeholder, its numericId is positive, and
                // isBlank returns false for its title.
                return !item.isPlaceholder && item.id > 0 && !item.title.isBlank()
            }
            23 -> return (o as ResultEntry).value
            // A new DisposeAction is created on every call, whatever the argument.
            24 -> return DisposeAction(0)
            25 -> {
                val scope = o as androidx.compose.ui.draw.CacheDrawScope
                val width = scope.size.width
                val height = scope.size.height
                val black = androidx.compose.ui.graphics.Color.Black
                val transparent = androidx.compose.ui.graphics.Color.Transparent
                // The horizontal stops pair black with factors falling from 0.95 at offset 0 to
                // 0.1 at 0.55, then switch to transparent from 0.65 to the end, across the range 0
                // to width.
                val horizontal = androidx.compose.ui.graphics.Brush.horizontalGradient(
                    *arrayOf(
                        Pair(0.0f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.95f))),
                        Pair(0.12f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.88f))),
                        Pair(0.22f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.72f))),
                        Pair(0.32f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.5f))),
                        Pair(0.42f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.3f))),
                        Pair(0.55f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.1f))),
                        Pair(0.65f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(1.0f, androidx.compose.ui.graphics.Color(transparent))
                    ),
                    startX = 0.0f,
                    endX = width,
                )
                // The top band fades from factor 0.7 at the top edge to transparent by offset 0.25
                // of the height.
                val top = androidx.compose.ui.graphics.Brush.verticalGradient(
                    *arrayOf(
                        Pair(0.0f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.7f))),
                        Pair(0.06f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.45f))),
                        Pair(0.15f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.15f))),
                        Pair(0.25f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(1.0f, androidx.compose.ui.graphics.Color(transparent))
                    ),
                    startY = 0.0f,
                    endY = height,
                )
                // The bottom band stays transparent up to 0.85 of the height, then rises to factor
                // 0.85 at the bottom edge.
                val bottom = androidx.compose.ui.graphics.Brush.verticalGradient(
                    *arrayOf(
                        Pair(0.0f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(0.85f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(0.92f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.5f))),
                        Pair(1.0f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.85f)))
                    ),
                    startY = 0.0f,
                    endY = height,
                )
                return scope.onDrawBehind(HeroGradientDraw(horizontal, width, height, top, bottom))
            }
            26 -> {
                val scope = o as androidx.compose.ui.draw.CacheDrawScope
                val width = scope.size.width
                val height = scope.size.height
                val black = androidx.compose.ui.graphics.Color.Black
                val transparent = androidx.compose.ui.graphics.Color.Transparent
                // The horizontal span ends at width * 0.72, so a width of 1920 stops it at 1382.4.
                val horizontal = androidx.compose.ui.graphics.Brush.horizontalGradient(
                    *arrayOf(
                        Pair(0.0f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.96f))),
                        Pair(0.16f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.82f))),
                        Pair(0.34f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.46f))),
                        Pair(0.55f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.12f))),
                        Pair(0.72f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(1.0f, androidx.compose.ui.graphics.Color(transparent))
                    ),
                    startX = 0.0f,
                    endX = width * 0.72f,
                )
                // The vertical span starts at height * 0.46, so a height of 1000 spans 460 to
                // 1000, transparent for the first 42 percent of that span.
                val vertical = androidx.compose.ui.graphics.Brush.verticalGradient(
                    *arrayOf(
                        Pair(0.0f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(0.42f, androidx.compose.ui.graphics.Color(transparent)),
                        Pair(0.7f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.2f))),
                        Pair(0.88f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.58f))),
                        Pair(1.0f, androidx.compose.ui.graphics.Color(black.copy(alpha = 0.9f)))
                    ),
                    startY = height * 0.46f,
                    endY = height,
                )
                return scope.onDrawBehind(CollectionBackdropDraw(horizontal, width, height, vertical, 1))
            }
            27 -> return HomeScreen.itemKey(o as MediaItem)
            28 -> return HomeItems.contentType(o as MediaItem)
            else -> {
                val category = o as Category
                val id = category.id
                val items = category.items as Iterable<*>
                // "~" marks a category whose items are all placeholders (or that has none).
                if (items is Collection<*> && items.isEmpty()) {
                    // An empty collection is settled at once, without iterating.
                    return id + "~"
                }
                // The scan stops at the first non-placeholder, so items [placeholder, real] return
                // "". Any entry that is not a MediaItem throws when cast.
                for (entry in items) {
                    if (!(entry as MediaItem).isPlaceholder) {
                        return id + ""
                    }
                }
                return id + "~"
            }
        }
    }
}
