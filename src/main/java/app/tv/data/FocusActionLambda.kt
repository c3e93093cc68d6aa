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
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch
/**
 * Several unrelated callbacks share this class. caseId picks the branch, and each branch reads the
 * untyped fields as different types.
 */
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
                val keyEvent = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // Select keys are consumed for every action by returning true. Any other key
                // returns false and is left to other handlers.
                if (keyEvent.keyCode in SurfaceKeys.selectKeyCodes) {
                    val action = keyEvent.action
                    val coroutineScope = scope as kotlinx.coroutines.CoroutineScope
                    val pressInteraction = list as androidx.compose.foundation.interaction.PressInteraction.Press?
                    val interactionSource = focusState as androidx.compose.foundation.interaction.MutableInteractionSource?
                    if (action != 0) {
                        if (action == 1) {
                            val longPressed = result as androidx.compose.runtime.MutableState
                            // After a handled long press, key up only resets the flag. No release
                            // is launched and no click fires.
                            if (!(longPressed.value as Boolean)) {
                                // The release is launched in the coroutine scope, so the click
                                // runs without waiting for it.
                                coroutineScope.launch(block = KeyUpLambda(interactionSource, pressInteraction, null))
                                (onClick as (() -> Unit)?)?.invoke()
                            } else {
                                longPressed.value = false
                            }
                        }
                    } else if (keyEvent.repeatCount == 0) {
                        coroutineScope.launch(block = KeyDownLambda(interactionSource, pressInteraction, null))
                    }
                    true
                } else {
                    false
                }
            }
            1 -> {
                val drawScope = p1 as androidx.compose.ui.node.LayoutNodeDrawScope
                drawScope.drawContent()
                // Alpha is clamped to 0..1. At zero nothing is drawn.
                val alpha = ((scope as androidx.compose.animation.core.Animatable<*, *>).value as Number).toFloat().coerceIn(0f, 1f)
                if (alpha != 0f) {
                    val selection = (focusState as androidx.compose.ui.text.input.TextFieldValue).b
                    // The upper 32 bits of the packed selection are passed through originalToTransformed before the
                    // rect lookup.
                    val offset = (onClick as androidx.compose.ui.text.input.OffsetMapping).originalToTransformed((selection shr 32).toInt())
                    val layoutResult = (list as a2_2).d()
                    // Without a layout result the cursor rect is all zeros at the origin.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        androidx.compose.ui.geometry.Rect(0f, 0f, 0f, 0f)
                    }
                    val strokeWidth = drawScope.x(l1_2.b)
                    // The line starts half a stroke in. With stroke 2 and bound 100, a left of 100
                    // gives x 99 and a left of -5 gives x 1.
                    var x = strokeWidth / 2
                    // Keep the cursor line inside the drawing bounds.
                    var clampedX = cursorRect.left + x
                    val maxX = drawScope.canvasDrawScope.drawContext.size.width - x
                    if (clampedX > maxX) {
                        clampedX = maxX
                    }
                    if (!(clampedX < x)) {
                        x = clampedX
                    }
                    // Both points share x, so the line is vertical from the rect's top to its
                    // bottom.
                    val start = Offset(x, cursorRect.top)
                    val end = Offset(x, cursorRect.bottom)
                    drawScope.drawLine(result as androidx.compose.ui.graphics.SolidColor, start, end, strokeWidth, alpha = alpha)
                }
                Unit
            }
            2 -> {
                val node = p1 as io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
                // Only nodes with the d flag and positive width and height are masked. A missing
                // visible rect returns false, and every other path returns true.
                if (node.d && node.a > 0 && node.b > 0) {
                    val visibleRect = node.e ?: return false
                    // Opaque black unless a better mask color is found.
                    var color = -16777216
                    val maskRenderer = scope as io.sentry.android.replay.util.MaskRenderer
                    val rectsAndColor: Pair<List<Rect>, Int>
                    if (node is io.sentry.android.replay.viewhierarchy.ViewHierarchyNode.ImageViewHierarchyNode) {
                        val rects = listOf(visibleRect)
                        val bitmap = onClick as Bitmap
                        // If either bitmap is recycled, the mask stays opaque black.
                        if (!bitmap.isRecycled) {
                            val singlePixel = maskRenderer.p as Lazy<*>
                            if (!(singlePixel.value as Bitmap).isRecycled) {
                                val rect = Rect(visibleRect)
                                val rectF = RectF(rect)
                                // With a null matrix, the rect is sampled untransformed.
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
                    } else if (node is io.sentry.android.replay.viewhierarchy.ViewHierarchyNode.TextViewHierarchyNode) {
                        val layout = node.g
                        // The layout's color takes priority over node.h. If both are null, black
                        // is kept.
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
                            // Each line gets its own rect, offset by the visible rect plus the
                            // padding in node.i and node.j.
                            for (line in 0 until lineCount) {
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
                                // Bottom is top plus line height. With visible top 50, node.j 4,
                                // line top 20 and line bottom 40, this gives top 74 and bottom 94.
                                rect.bottom = lineBottom - lineTop + rect.top
                                lineRects.add(rect)
                            }
                            rects = lineRects
                        }
                        rectsAndColor = Pair(rects, color)
                    } else {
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
                true
            }
            3 -> {
                val entry = p1 as androidx.navigation.NavBackStackEntry
                (scope as Ref.BooleanRef).element = true
                val entries = onClick as ArrayList<androidx.navigation.NavBackStackEntry>
                val index = entries.indexOf(entry)
                val restored: List<androidx.navigation.NavBackStackEntry>
                // For an unknown entry, the restored list is empty and the count is left
                // unchanged.
                if (index != -1) {
                    // Hands over entries from the previous end through this entry. With a count of
                    // 2 and index 4, entries 2..4 are passed and the count becomes 5. Entries must
                    // arrive in list order, or from exceeds to and subList throws.
                    val restoredCount = focusState as Ref.IntRef
                    val from = restoredCount.element
                    val to = index + 1
                    restored = entries.subList(from, to)
                    restoredCount.element = to
                } else {
                    restored = emptyList()
                }
                val destination = entry.destination
                (list as androidx.navigation.NavHostController).a(destination, result as Bundle?, entry, restored)
                Unit
            }
            4 -> {
                val transitionScope = p1 as t.k_2
                var zIndex = 0f
                val transform: androidx.compose.animation.ContentTransform
                // Only transitions whose start entry is in the listed state get custom transforms
                // and a z-index. Others get defaults at zero.
                if (((result as State).value as List<*>).contains(transitionScope.b())) {
                    val initialKey = (transitionScope.b() as androidx.navigation.NavBackStackEntry).id
                    val zIndices = scope as MutableMap<String, Float>
                    // A start entry not seen before is recorded at 0.
                    val stored = zIndices[initialKey]
                    if (stored != null) {
                        zIndex = stored
                    } else {
                        zIndices[(transitionScope.b() as androidx.navigation.NavBackStackEntry).id] = 0f
                    }
                    // Moving between different entries shifts z by one: down when c is true, up
                    // otherwise. A stored 2 becomes 1 or 3.
                    if ((transitionScope.c() as androidx.navigation.NavBackStackEntry).id != (transitionScope.b() as androidx.navigation.NavBackStackEntry).id) {
                        if ((onClick as l7.i_2).c.value as Boolean) {
                            zIndex -= 1f
                        } else {
                            zIndex += 1f
                        }
                    }
                    // The target's z is stored so the next transition builds on it.
                    zIndices[(transitionScope.c() as androidx.navigation.NavBackStackEntry).id] = zIndex
                    transform = androidx.compose.animation.ContentTransform(
                        (focusState as (Any?) -> Any?)(transitionScope) as androidx.compose.animation.EnterTransition,
                        (list as (Any?) -> Any?)(transitionScope) as androidx.compose.animation.ExitTransition,
                        zIndex,
                        8
                    )
                } else {
                    transform = androidx.compose.animation.ContentTransform(androidx.compose.animation.EnterTransition.None, androidx.compose.animation.ExitTransition.None, 0f, 12)
                }
                transform
            }
            else -> {
                val popup = scope as v2.x_2
                val params = popup.D
                // The popup is attached before j receives the callback, position provider, tag and
                // layout direction.
                popup.C.addView(popup, params)
                val positionProvider = focusState as v2.b0_2
                val testTag = list as String
                val layoutDirection = result as androidx.compose.ui.unit.LayoutDirection
                popup.j(onClick as (() -> Unit)?, positionProvider, testTag, layoutDirection)
                c0.r_2(15, popup)
            }
        }
    }
}
