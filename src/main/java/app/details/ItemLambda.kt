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
import com.zenvaria.tv.data.api.ApiStreamSize
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CountedEntry
import com.zenvaria.tv.data.repository.ResultEntry
import com.zenvaria.tv.ui.screens.collections.CollectionBackdropDraw
import draw.BackdropGlowDraw
import home.DisposeAction
import home.HeroGradientDraw
import home.HomeFocusState
import home.HomeItems
import home.HomeScreen
import app.ui.draw.AppColors
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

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
                (o as g1.g_2).c(false)
                return Unit
            }
            11 -> {
                d2.q_2.g(o as SemanticsConfiguration, 0)
                return Unit
            }
            12 -> {
                (o as g1.g_2).c(false)
                return Unit
            }
            13 -> {
                val scope = o as f1.d_2
                val first = i1.t_2(i1.j0_2.d(4279241788L))
                val second = i1.t_2(i1.j0_2.d(4278716454L))
                val third = i1.j0_2.d(4278519322L)
                // The three fixed color values go to io.sentry.hints.j.P in this order, along with
                // end coordinates taken from the two components of scope.p.d().
                val base = io.sentry.hints.j.P(
                    listOf(first, second, i1.t_2(third)),
                    h1.c_2.b,
                    ua.e4.E(h1.f_2.d(scope.p.d()), h1.f_2.b(scope.p.d())),
                    8
                )
                val glowSize = scope.p.d()
                // The radius is 0.6 of the larger magnitude of the two components. With 1000 and
                // 500 it is 600, and glowCenter becomes (100, 10).
                val glowRadius = max(abs(h1.f_2.d(glowSize)), abs(h1.f_2.b(glowSize))) * 0.6f
                val glowCenter = ua.e4.E(h1.f_2.d(scope.p.d()) * 0.1f, h1.f_2.b(scope.p.d()) * 0.02f)
                val glowColor = i1.t_2(i1.t_2.c(0.9f, AppColors.Accent))
                val transparent = i1.t_2.g
                val glow = io.sentry.hints.j.R(listOf(glowColor, i1.t_2(transparent)), glowCenter, glowRadius, 8)
                val edgeSize = scope.p.d()
                // With the same 1000 and 500, edgeRadius is 450 and edgeCenter is (980, 500), near
                // the far side of the first axis.
                val edgeRadius = max(abs(h1.f_2.d(edgeSize)), abs(h1.f_2.b(edgeSize))) * 0.45f
                val edgeCenter = ua.e4.E(h1.f_2.d(scope.p.d()) * 0.98f, h1.f_2.b(scope.p.d()))
                val edgeColor = i1.t_2.c(0.1f, AppColors.Highlight)
                val edge = io.sentry.hints.j.R(
                    listOf(i1.t_2(edgeColor), i1.t_2(transparent)),
                    edgeCenter,
                    edgeRadius,
                    8
                )
                // The radii and centers are passed to BackdropGlowDraw alongside the brushes built
                // from them.
                return scope.a(BackdropGlowDraw(base, glow, glowRadius, glowCenter, edge, edgeRadius, edgeCenter))
            }
            14 -> {
                d2.q_2.g(o as SemanticsConfiguration, 0)
                return Unit
            }
            15 -> {
                (o as g1.g_2).e(ItemLambda(16))
                return Unit
            }
            16 -> return g1.m_2.c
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
                val state = HomeFocusState(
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
            21 -> return wf.o_2.H((o as Category).items as Iterable<*>)
            22 -> {
                val item = o as MediaItem
                // An item passes only when it is not a placeholder, its numericId is positive, and
                // ug.l_2.Q0 returns false for its title.
                return !item.isPlaceholder && item.numericId > 0 && !ug.l_2.Q0(item.title)
            }
            23 -> return (o as ResultEntry).value
            // A new DisposeAction is created on every call, whatever the argument.
            24 -> return DisposeAction(0)
            25 -> {
                val scope = o as f1.d_2
                val width = h1.f_2.d(scope.p.d())
                val height = h1.f_2.b(scope.p.d())
                val black = i1.t_2.b
                val transparent = i1.t_2.g
                // The horizontal stops pair black with factors falling from 0.95 at offset 0 to
                // 0.1 at 0.55, then switch to transparent from 0.65 to the end, across the range 0
                // to width.
                val horizontal = io.sentry.hints.j.N(
                    arrayOf(
                        Pair(0.0f, i1.t_2(i1.t_2.c(0.95f, black))),
                        Pair(0.12f, i1.t_2(i1.t_2.c(0.88f, black))),
                        Pair(0.22f, i1.t_2(i1.t_2.c(0.72f, black))),
                        Pair(0.32f, i1.t_2(i1.t_2.c(0.5f, black))),
                        Pair(0.42f, i1.t_2(i1.t_2.c(0.3f, black))),
                        Pair(0.55f, i1.t_2(i1.t_2.c(0.1f, black))),
                        Pair(0.65f, i1.t_2(transparent)),
                        Pair(1.0f, i1.t_2(transparent))
                    ),
                    0.0f,
                    width,
                    8
                )
                // The top band fades from factor 0.7 at the top edge to transparent by offset 0.25
                // of the height.
                val top = io.sentry.hints.j.V(
                    arrayOf(
                        Pair(0.0f, i1.t_2(i1.t_2.c(0.7f, black))),
                        Pair(0.06f, i1.t_2(i1.t_2.c(0.45f, black))),
                        Pair(0.15f, i1.t_2(i1.t_2.c(0.15f, black))),
                        Pair(0.25f, i1.t_2(transparent)),
                        Pair(1.0f, i1.t_2(transparent))
                    ),
                    0.0f,
                    height,
                    8
                )
                // The bottom band stays transparent up to 0.85 of the height, then rises to factor
                // 0.85 at the bottom edge.
                val bottom = io.sentry.hints.j.V(
                    arrayOf(
                        Pair(0.0f, i1.t_2(transparent)),
                        Pair(0.85f, i1.t_2(transparent)),
                        Pair(0.92f, i1.t_2(i1.t_2.c(0.5f, black))),
                        Pair(1.0f, i1.t_2(i1.t_2.c(0.85f, black)))
                    ),
                    0.0f,
                    height,
                    8
                )
                return scope.a(HeroGradientDraw(horizontal, width, height, top, bottom))
            }
            26 -> {
                val scope = o as f1.d_2
                val width = h1.f_2.d(scope.p.d())
                val height = h1.f_2.b(scope.p.d())
                val black = i1.t_2.b
                val transparent = i1.t_2.g
                // The horizontal span ends at width * 0.72, so a width of 1920 stops it at 1382.4.
                val horizontal = io.sentry.hints.j.N(
                    arrayOf(
                        Pair(0.0f, i1.t_2(i1.t_2.c(0.96f, black))),
                        Pair(0.16f, i1.t_2(i1.t_2.c(0.82f, black))),
                        Pair(0.34f, i1.t_2(i1.t_2.c(0.46f, black))),
                        Pair(0.55f, i1.t_2(i1.t_2.c(0.12f, black))),
                        Pair(0.72f, i1.t_2(transparent)),
                        Pair(1.0f, i1.t_2(transparent))
                    ),
                    0.0f,
                    width * 0.72f,
                    8
                )
                // The vertical span starts at height * 0.46, so a height of 1000 spans 460 to
                // 1000, transparent for the first 42 percent of that span.
                val vertical = io.sentry.hints.j.V(
                    arrayOf(
                        Pair(0.0f, i1.t_2(transparent)),
                        Pair(0.42f, i1.t_2(transparent)),
                        Pair(0.7f, i1.t_2(i1.t_2.c(0.2f, black))),
                        Pair(0.88f, i1.t_2(i1.t_2.c(0.58f, black))),
                        Pair(1.0f, i1.t_2(i1.t_2.c(0.9f, black)))
                    ),
                    height * 0.46f,
                    height,
                    8
                )
                return scope.a(CollectionBackdropDraw(horizontal, width, height, vertical, 1))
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
                    return u4.c_2.s(id, "~")
                }
                // The scan stops at the first non-placeholder, so items [placeholder, real] return
                // "". Any entry that is not a MediaItem throws when cast.
                for (entry in items) {
                    if (!(entry as MediaItem).isPlaceholder) {
                        return u4.c_2.s(id, "")
                    }
                }
                return u4.c_2.s(id, "~")
            }
        }
    }
}
