/*
 * Packs six unrelated callbacks into one class: caseId picks the branch that invoke runs, and the
 * five constructor slots mean something different in each branch. Case 0 handles select-key events
 * and drives press interactions, case 1 draws a clamped cursor line, case 2 masks a view-hierarchy
 * node for Sentry session replay, case 3 hands out consecutive slices of back-stack entries, case
 * 4 builds a transition with a tracked z-index, and any other case attaches a popup. Callers must
 * fill each slot with the type the chosen branch casts it to, or invoke throws ClassCastException.
 */
package app.tv.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import h0.a2_2
import h0.l1_2
import io.sentry.f4
import q0.r2_2
import app.core.e4
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FocusActionLambda(
    @JvmField val scope: Any?,
    @JvmField val onClick: Any?,
    @JvmField val focusState: Any?,
    @JvmField val list: Any?,
    @JvmField val result: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Select keys emit a press on key down and release it (and click) on key up.
                val keyEvent = (p1 as q1.c_2).a
                // Keys outside SurfaceKeys.selectKeyCodes return false, leaving the event
                // unconsumed. Select keys return true for every action, including ones that do
                // nothing here.
                if (keyEvent.keyCode in SurfaceKeys.selectKeyCodes) {
                    val action = keyEvent.action
                    val coroutineScope = scope as bh.e_2
                    val pressInteraction = list as y.n_2?
                    val interactionSource = focusState as y.l_2?
                    if (action != 0) {
                        if (action == 1) {
                            val longPressed = result as q0.u0_2
                            // After a long press the key up only clears the flag, so that release
                            // neither launches KeyUpLambda nor calls onClick.
                            if (!(longPressed.value as Boolean)) {
                                wg.b0_2.w(coroutineScope, null, 0, KeyUpLambda(interactionSource, pressInteraction, null), 3)
                                (onClick as (() -> Unit)?)?.invoke()
                            } else {
                                longPressed.value = false
                            }
                        }
                    } else if (keyEvent.repeatCount == 0) {
                        // Only the first key down starts a press; auto-repeated downs with
                        // repeatCount above 0 are consumed without effect.
                        wg.b0_2.w(coroutineScope, null, 0, KeyDownLambda(interactionSource, pressInteraction, null), 3)
                    }
                    true
                } else {
                    false
                }
            }
            1 -> {
                val drawScope = p1 as x1.c0_2
                drawScope.a()
                // Alpha comes from scope and is clamped to 0..1. A fully transparent cursor skips
                // layout lookup and drawing.
                val alpha = ((scope as u.b_2).d() as Number).toFloat().coerceIn(0f, 1f)
                if (alpha != 0f) {
                    val selection = (focusState as l2.u_2).b
                    // The upper 32 bits of focusState's packed b value are used as an offset,
                    // mapped through onClick.f before locating the rect.
                    val offset = (onClick as l2.o_2).f((selection shr 32).toInt())
                    val layoutResult = (list as a2_2).d()
                    // Without a layout result the rect is all zeros, so the line is still drawn
                    // near the left edge.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        h1.d_2(0f, 0f, 0f, 0f)
                    }
                    val strokeWidth = drawScope.x(l1_2.b)
                    var x = strokeWidth / 2
                    // Keep the cursor line inside the drawing bounds.
                    var clampedX = cursorRect.a + x
                    // maxX keeps half the stroke clear of the far edge. Example: strokeWidth 2
                    // gives x 1, and with a measure of 100 a cursor at 100 gives clampedX 101,
                    // which is capped to 99.
                    val maxX = h1.f_2.d(drawScope.p.q.q()) - x
                    if (clampedX > maxX) {
                        clampedX = maxX
                    }
                    // A clampedX below half the stroke is discarded, so x stays at half the
                    // stroke. Example: a cursor at -5 gives -4, and x stays 1.
                    if (!(clampedX < x)) {
                        x = clampedX
                    }
                    val start = e4.E(x, cursorRect.b)
                    val end = e4.E(x, cursorRect.d)
                    // Draws from cursorRect.b to cursorRect.d at the clamped x, using result as
                    // the brush and the clamped alpha.
                    f4.h(drawScope, result as i1.r0_2, start, end, strokeWidth, alpha, 432)
                }
                Unit
            }
            2 -> {
                val node = p1 as io.sentry.android.replay.viewhierarchy.f_2
                // A node that fails node.d or has a non-positive node.a or node.b is skipped but
                // still returns true. Only a null node.e returns false.
                if (node.d && node.a > 0 && node.b > 0) {
                    val visibleRect = node.e ?: return false
                    // Opaque black unless a better mask color is found.
                    var color = -16777216
                    val maskRenderer = scope as io.sentry.android.replay.util.c_2
                    val rectsAndColor: Pair<List<Rect>, Int>
                    if (node is io.sentry.android.replay.viewhierarchy.d_2) {
                        val rects = listOf(visibleRect)
                        val bitmap = onClick as Bitmap
                        // If either bitmap has been recycled the color stays black, and the rect
                        // is still masked.
                        if (!bitmap.isRecycled) {
                            val singlePixel = maskRenderer.p as Lazy<*>
                            if (!(singlePixel.value as Bitmap).isRecycled) {
                                val rect = Rect(visibleRect)
                                val rectF = RectF(rect)
                                // Transforms the rect by the optional matrix, then rounds it back
                                // to integer bounds for the bitmap draw.
                                val matrix = focusState as Matrix?
                                matrix?.mapRect(rectF)
                                rectF.round(rect)
                                // Scale the area down to one pixel to sample its dominant color.
                                ((maskRenderer.q as Lazy<*>).value as Canvas)
                                    .drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                                color = (singlePixel.value as Bitmap).getPixel(0, 0)
                            }
                        }
                        rectsAndColor = Pair(rects, color)
                    } else if (node is io.sentry.android.replay.viewhierarchy.e_2) {
                        val layout = node.g
                        // Text color comes from the layout's k() first, then from node.h. If both
                        // are null the mask stays black.
                        val textColor = layout?.k() ?: node.h
                        if (textColor != null) {
                            color = textColor
                        }
                        val rects: List<Rect>
                        if (layout == null) {
                            rects = listOf(visibleRect)
                        } else {
                            val lineRects = ArrayList<Rect>()
                            val lineCount = layout.b()
                            for (line in 0 until lineCount) {
                                // Each text line gets its own rect. Example: visibleRect.left 10,
                                // node.i 4 and line extents 0..50 give left 14 and right 64. The
                                // top adds node.j and the line top, and the rect keeps the line's
                                // height.
                                val lineLeft = layout.G(line).toInt()
                                val lineRight = layout.c(line).toInt()
                                val lineTop = layout.v(line)
                                val lineBottom = layout.D(line)
                                val rect = Rect()
                                val left = visibleRect.left
                                val paddingLeft = node.i
                                rect.left = left + paddingLeft + lineLeft
                                rect.right = visibleRect.left + paddingLeft + lineRight
                                rect.top = visibleRect.top + node.j + lineTop
                                rect.bottom = lineBottom - lineTop + rect.top
                                lineRects.add(rect)
                            }
                            rects = lineRects
                        }
                        rectsAndColor = Pair(rects, color)
                    } else {
                        // Any other node kind is masked in opaque black over its whole visible
                        // rect.
                        rectsAndColor = Pair(listOf(visibleRect), -16777216)
                    }
                    val rects = rectsAndColor.first
                    val maskColor = rectsAndColor.second
                    ((maskRenderer.r as Lazy<*>).value as Paint).color = maskColor
                    for (rect in rects) {
                        val rectF = RectF(rect)
                        val paint = (maskRenderer.r as Lazy<*>).value as Paint
                        (result as Canvas).drawRoundRect(rectF, 10f, 10f, paint)
                    }
                    (list as ArrayList<Rect>).addAll(rects)
                }
                // The masked rects were appended to list, giving the caller every area covered so
                // far.
                true
            }
            3 -> {
                val entry = p1 as k7.l_2
                (scope as Ref.BooleanRef).element = true
                // Sets scope's flag on every call, whether or not the entry is found.
                val entries = onClick as ArrayList<k7.l_2>
                val index = entries.indexOf(entry)
                val restored: List<k7.l_2>
                // Successive found entries get consecutive slices, and the counter advances.
                // Example: counter 0 and index 2 give entries 0..2 and counter 3; a later index 4
                // gives 3..4. An entry not in the list gets an empty slice and leaves the counter
                // unchanged.
                if (index != -1) {
                    val restoredCount = focusState as Ref.IntRef
                    val from = restoredCount.element
                    val to = index + 1
                    restored = entries.subList(from, to)
                    restoredCount.element = to
                } else {
                    restored = emptyList()
                }
                val destination = entry.q
                (list as k7.b0_2).a(destination, result as Bundle?, entry, restored)
                Unit
            }
            4 -> {
                val transitionScope = p1 as t.k_2
                var zIndex = 0f
                val transform: t.u_2
                // Only an entry from transitionScope.b() that is contained in result's list gets a
                // computed z-index. Otherwise the transform uses the d0_2.b and e0_2.b defaults
                // with z-index 0.
                if (((result as r2_2).value as List<*>).contains(transitionScope.b())) {
                    val initialKey = (transitionScope.b() as k7.l_2).u
                    val zIndices = scope as MutableMap<String, Float>
                    // Starts from the value stored under the initial entry's key u. A missing key
                    // is stored as 0.
                    val stored = zIndices[initialKey]
                    if (stored != null) {
                        zIndex = stored
                    } else {
                        zIndices[(transitionScope.b() as k7.l_2).u] = 0f
                    }
                    // Moving between different keys shifts the z-index by one: down when onClick's
                    // c flag is true, up otherwise. Example: a stored 2 with the flag false gives
                    // 3, which is saved under the target key.
                    if ((transitionScope.c() as k7.l_2).u != (transitionScope.b() as k7.l_2).u) {
                        if ((onClick as l7.i_2).c.value as Boolean) {
                            zIndex -= 1f
                        } else {
                            zIndex += 1f
                        }
                    }
                    zIndices[(transitionScope.c() as k7.l_2).u] = zIndex
                    // The enter and exit parts come from applying the focusState and list
                    // functions to transitionScope.
                    transform = t.u_2(
                        (focusState as (Any?) -> Any?)(transitionScope) as t.d0_2,
                        (list as (Any?) -> Any?)(transitionScope) as t.e0_2,
                        zIndex,
                        8
                    )
                } else {
                    transform = t.u_2(t.d0_2.b, t.e0_2.b, 0f, 12)
                }
                transform
            }
            else -> {
                val popup = scope as v2.x_2
                val params = popup.D
                // The popup is added to its container C with its params D before popup.j
                // configures it.
                popup.C.addView(popup, params)
                val positionProvider = focusState as v2.b0_2
                val testTag = list as String
                val layoutDirection = result as r2.l_2
                popup.j(onClick as (() -> Unit)?, positionProvider, testTag, layoutDirection)
                c0.r_2(15, popup)
            }
        }
    }
}
