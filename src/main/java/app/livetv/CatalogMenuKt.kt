/*
 * Builds the quick-zap overlay's category menu and moves its channel selection. buildMenuItems and
 * toCategoryItem turn a CategoryTree, provider filters and an optional open folder into an
 * ordered, de-duplicated list of QuickZapMenuItem rows, and indexOfSelectedCategory finds the row
 * for a category id. moveSelection wraps the highlighted channel across the full channel count
 * through computeWrappedSelection and asks the caller to load another window when the target lies
 * outside the loaded slice. The composables show a section with or without an enter/exit animation
 * and draw a sized status badge.
 */
package app.livetv

import android.view.KeyEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.details.ContentLambda
import kotlinx.coroutines.Job

val barSpacing = 112.dp
val contentPadding = 58.dp
val smallSpacing = 8.dp
val largeSpacing = 12.dp
val iconSize = 56.dp

/**
 * Equal to smallSpacing, 8.dp.
 */
val iconSize2 = smallSpacing
fun MutableIntState.scrollToTop() {
    intValue = 0
}

fun MutableState<Boolean>.readBoolean(): Boolean = value

@Composable
fun FillWidthSection(state: ChannelListUiState) {
    val l = Modifier.fillMaxWidth()
    val d = ContentLambda(6, state)
    AnimatedSectionRow(
        showContent = state.showContent,
        isStatic = state.isStatic,
        modifier = l,
        content = d
    )
}

@Composable
fun AnimatedSectionRow(
    showContent: Boolean,
    isStatic: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // Static mode skips AnimatedVisibility entirely: the content is either composed at once or
    // absent, with no transition.
    if (isStatic) {
        if (showContent) {
            Box(modifier = modifier) {
                content()
            }
        }
        return
    }
    // Both transitions slide by minus half the content height, so the row drops in from above and
    // leaves upward; entering takes 180 ms, leaving 140 ms.
    AnimatedVisibility(
        visible = showContent,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(180)) +
            slideInVertically(animationSpec = tween(180), initialOffsetY = { -it / 2 }),
        exit = fadeOut(animationSpec = tween(140)) +
            slideOutVertically(animationSpec = tween(140), targetOffsetY = { -it / 2 })
    ) {
        content()
    }
}

/**
 * y0 holds the highlighted index within the loaded window, u0 a pending absolute index while
 * another window is requested, and u1 the id of the highlighted channel. A pending u0 is the
 * starting point when set, so repeated presses while a window loads keep counting from the
 * requested position rather than the stale local index.
 */
fun moveSelection(
    ww: QuickZapOverlayInput,
    vw: QuickZapOverlayActions,
    y0: MutableIntState,
    u0: MutableState<Int?>,
    u1: MutableState<String?>,
    delta: Int
) {
    val h1 = y0.intValue
    val c2 = ww.channels
    val size = c2.size
    val value = u0.value
    val z1 = ww.totalChannelCount
    val uy1 = computeWrappedSelection(h1, ww.channelWindowOffset, size, z1, delta, value)
    // Null only when the loaded window is empty; then nothing changes.
    if (uy1 != null) {
        val b1 = uy1.localIndex
        // Target is outside the loaded window: it is kept as pending and the caller is asked for
        // the window containing it, while y0 stays unchanged.
        if (b1 == null) {
            val a2 = uy1.absoluteIndex
            u0.value = a2
            vw.onChannelWindowRequested(a2)
        } else {
            // Target is on screen, so any pending request is cleared before the local index is
            // taken.
            u0.value = null
            y0.intValue = b1
            val p0 = c2.getOrNull(b1)
            if (p0 != null) {
                u1.value = p0.source.id
            }
            val size1 = c2.size
            // After a local move, a neighbouring window is prefetched whenever
            // CollectionUtils.nextWindowIndex returns a window index.
            val integer = CollectionUtils.nextWindowIndex(b1, ww.channelWindowOffset, size1, ww.totalChannelCount)
            if (integer != null) {
                vw.onChannelWindowPrefetch(integer)
            }
        }
    }
}

fun confirmSearchSelection(
    ww: QuickZapOverlayInput,
    d1s: Array<Job?>,
    vw: QuickZapOverlayActions,
    u0: MutableState<Boolean>,
    u1: MutableState<String?>,
    s: String
) {
    // Acts at most once per latch: u0 becomes true here and must be reset elsewhere before another
    // call can act, and only when s is the channel held in u1.
    if (!u0.value) {
        if (u1.value == s) {
            val p0 = ww.channels.firstOrNull { it.source.id == s }
            // Skipped when unified names are forced and the channel has several variants; an id
            // not in the loaded channels still proceeds.
            if (p0 == null || !ww.forceUnifiedChannelNames || ww.variantCountFor(p0) <= 1) {
                u0.value = true
                // The job in slot 0 is cancelled and cleared before the callback, so it cannot run
                // after the toggle.
                val d1 = d1s[0]
                d1?.cancel()
                d1s[0] = null
                vw.onChannelFavoriteToggle(s)
            }
        }
    }
}

/**
 * True for a held key: the long-press state, any auto-repeat count, or either of the raw flag bits
 * 0x80 and 0x100.
 */
fun isLongPressOrRepeat(event: KeyEvent): Boolean = event.isLongPress ||
    event.repeatCount > 0 ||
    (event.flags and 0x80) != 0 ||
    (event.flags and 0x100) != 0

fun toCategoryItem(
    a5: LiveCategory,
    set: Set<String>
): QuickZapMenuItem {
    val s = a5.lockKeyOf()
    val d1 = a5.hasFolder()
    val s2 = KeywordSets.displayLabel(a5)
    val s3 = "category:" + a5.id
    val tw1 = CategoryType.Category
    val s4 = a5.resolveGroupName()
    // A folder row is never marked locked; other rows are locked only when they have a lock key
    // and isCategoryLocked matches their playlist and group name in the given set.
    val z1 = !d1 && s != null && isCategoryLocked(set, a5.playlistId, a5.playlistGroupName)
    // Folders get a trailing › in the row text while label stays plain.
    val s5 = if (d1) s2 + " \u203a" else s2
    val h1 = a5.playlistId
    val i2 = a5.favorite
    val c2 = a5.count
    val a2 = a5.id
    return QuickZapMenuItem(
        id = s3,
        label = s2,
        count = c2,
        type = tw1,
        providerId = null,
        categoryId = a2,
        playlistId = h1,
        playlistGroupName = s4,
        isLocked = z1,
        isFavorite = i2,
        isFolder = d1,
        rowText = s5
    )
}

fun indexOfSelectedCategory(
    items: List<QuickZapMenuItem>,
    s: String,
    tree: CategoryTree
): Int {
    // i3 ends at the first exact categoryId match, or -1 when there is none.
    var i2 = 0
    var i3 = 0
    while (true) {
        if (i3 >= items.size) {
            i3 = -1
            break
        }
        if (items[i3].categoryId == s) {
            break
        }
        i3++
    }
    if (i3 >= 0) {
        return i3
    }
    // Fallback: the category the tree resolves for s, matched against folder rows only; -1 when
    // the tree knows no such category or no folder row carries its id.
    val a5 = tree.findCategory(s) ?: return -1
    for (uw1 in items) {
        if (uw1.isFolder && uw1.categoryId == a5.id) {
            return i2
        }
        i2++
    }
    return -1
}

fun buildMenuItems(
    tree: CategoryTree,
    providers: List<TvProviderFilter>,
    z1: Boolean,
    z2: Boolean,
    lockedCategoryKeys: Set<String>,
    a5: LiveCategory?
): List<QuickZapMenuItem> {
    // An open folder with children replaces the whole menu with a back row plus its non-empty
    // children; a folder with no children falls through to the top-level menu.
    if (a5 != null) {
        val list1 = a5.children
        if (list1.isNotEmpty()) {
            val b = mutableListOf<QuickZapMenuItem>()
            val s = KeywordSets.displayLabel(a5)
            val s2 = "folder-back:" + a5.id
            val tw1 = CategoryType.Category
            val s3 = a5.resolveGroupName()
            val s4 = "\u2039 " + s
            val i2 = a5.favorite
            val c2 = a5.count
            val a2 = a5.id
            val h1 = a5.playlistId
            // The back row uses a folder-back: prefix, so its item id never clashes with the
            // folder's own category: row.
            b.add(
                QuickZapMenuItem(
                    id = s2,
                    label = s,
                    count = c2,
                    type = tw1,
                    categoryId = a2,
                    playlistId = h1,
                    playlistGroupName = s3,
                    isFavorite = i2,
                    rowText = s4
                )
            )
            for (a51 in list1) {
                if (a51.count > 0) {
                    b.add(toCategoryItem(a51, lockedCategoryKeys))
                }
            }
            return b
        }
    }
    val b = mutableListOf<QuickZapMenuItem>()
    // Provider rows appear only with z1 set and more than one provider; the provider with id all
    // gets a fixed label instead of its own.
    if (z1 && providers.size > 1) {
        for (i2 in providers) {
            val s = "provider:" + i2.id
            val s2 = if (i2.id == "all") "Todas as listas" else i2.label
            val tw1 = CategoryType.Provider
            b.add(
                QuickZapMenuItem(
                    id = s,
                    label = s2,
                    count = i2.count,
                    type = tw1,
                    providerId = i2.id
                )
            )
        }
    }
    // Search is always present; the football guide only when z2 is set.
    b.add(
        QuickZapMenuItem(
            id = "action:search",
            label = "Buscar",
            count = 0,
            type = CategoryType.Search
        )
    )
    if (z2) {
        b.add(
            QuickZapMenuItem(
                id = "action:football",
                label = "Jogos de futebol",
                count = 0,
                type = CategoryType.FootballGuide
            )
        )
    }
    // Categories are collected in display order: top-level entries, children of all, main
    // non-radio, each live category followed by its children, extra, then main radio last.
    val b1 = mutableListOf<LiveCategory>()
    val set1 = setOf("all", "recent", "playback")
    val a2 = tree.allCategories
    val a51 = a2.firstOrNull { it.id == "all" }
    for (a53 in a2) {
        val a3 = a53.id == "fav"
        val c2 = a53.count
        // fav shows only when non-empty, while all, recent and playback stay even at zero; any
        // other top-level entry needs a positive count. Top-level copies drop their children.
        if (a3) {
            if (c2 > 0) {
                b1.add(a53.copy(children = emptyList()))
            }
        } else {
            if (a53.id !in set1 && c2 <= 0) {
                continue
            }
            b1.add(a53.copy(children = emptyList()))
        }
    }
    if (a51 != null) {
        val f1 = a51.children
        for (a53 in f1) {
            if (a53.count > 0) {
                b1.add(a53)
            }
        }
    }
    val c2 = tree.mainSection.categories
    for (a53 in c2.filter { it.iconToken != ContentKind.Radio }) {
        if (a53.count > 0) {
            b1.add(a53)
        }
    }
    for (a53 in tree.liveSection.categories) {
        if (a53.count > 0) {
            b1.add(a53)
            for (a54 in a53.children) {
                if (a54.count > 0) {
                    b1.add(a54)
                }
            }
        }
    }
    for (a53 in tree.extraSection.categories) {
        if (a53.count > 0) {
            b1.add(a53)
        }
    }
    for (a53 in c2.filter { it.iconToken == ContentKind.Radio }) {
        if (a53.count > 0) {
            b1.add(a53)
        }
    }
    // distinctBy keeps the first occurrence, so a category listed in several sections stays at its
    // earliest position, e.g. a childless top-level copy wins over a later section entry that has
    // children.
    val b3 = b1.distinctBy { it.id }
    for (a53 in b3) {
        b.add(toCategoryItem(a53, lockedCategoryKeys))
    }
    // A second pass on item ids removes repeated provider rows or any other repeated id, keeping
    // the first.
    return b.distinctBy { it.id }
}

fun computeWrappedSelection(
    selectedIndex: Int,
    windowOffset: Int,
    size: Int,
    totalCount: Int,
    delta: Int,
    value: Int?
): QuickZapWindowMove? {
    // An empty window yields null; total is then raised to at least size so the modulo below has a
    // positive divisor.
    if (size <= 0) {
        return null
    }
    var total = totalCount
    if (total < size) {
        total = size
    }
    var absolute = 0
    val base = selectedIndex.coerceIn(0, size - 1)
    // Starts from the pending absolute index when there is one, else the window offset (negative
    // taken as 0) plus the clamped local index, each clamped to the total, then adds delta.
    val start = (
        if (value != null) value.coerceIn(0, total - 1)
        else ((if (windowOffset < 0) 0 else windowOffset) + base).coerceIn(0, total - 1)
        ) + delta
    // Floor modulo, so stepping before the first channel wraps to the last one
    val m = start % total
    if (m != 0) {
        // With total 10 and start -1, m is -1 and the sign test fails, giving 9; with start 10, m
        // is 0 and absolute stays 0.
        absolute = if ((((start xor total) shr 31) or 1) > 0) m else m + total
    }
    // Example: offset 20, size 50, total 200, local 49 and delta 1 give absolute 70 and i11 50,
    // outside the window, so localIndex is null.
    val i11 = absolute - windowOffset
    val local: Int? = if (i11 >= 0 && i11 < size) i11 else null
    return QuickZapWindowMove(absoluteIndex = absolute, localIndex = local)
}

@Composable
fun StatusIndicator(
    z1: Boolean,
    z2: Boolean,
    z3: Boolean
) {
    // z3 picks the compact sizes, z2 switches to the bright colour with higher alphas, and z1
    // decides whether the badge is drawn; the outer box keeps its size without the badge, so
    // neighbouring layout does not shift.
    val f1 = if (z3) 34.dp else 42.dp
    val f3 = if (z3) 26.dp else 34.dp
    val f5 = if (z3) 15.dp else 19.dp
    val m = if (z2) AppColors.colorWhite else AppColors.colorMuted
    val a2 = Modifier
    val l = a2.size(f1)
    Box(modifier = l, contentAlignment = Alignment.Center) {
        if (z1) {
            val l1 = a2.size(f3)
            val f7 = f3 / 2
            // Clipping to a corner radius of half the side makes the badge a circle, so the
            // rectangular background is drawn circular too.
            val l3 = l1.clip(RoundedCornerShape(f7))
                .background(m.copy(alpha = if (z2) 0.22f else 0.15f), RectangleShape)
                .border(1.dp, m.copy(alpha = if (z2) 0.74f else 0.48f), RoundedCornerShape(f7))
            Box(modifier = l3, contentAlignment = Alignment.Center) {
                showReplayBadge(m, f5)
            }
        }
    }
}
