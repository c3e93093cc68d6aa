/*
 * A single function object whose branch number selects one job on a shared MutableFloatState.
 * Branches 0 and 4 add a Float delta, clamped at zero. Branches 1 and 5 turn the stored value into
 * a vertical IntOffset. Branches 2 and 3 store a node's root x. Any other branch stores a node's
 * bottom edge in root y. The argument must have the type its branch casts to, or a
 * ClassCastException is thrown.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class ScrollOffsetLambda(
    private val offset: MutableFloatState,
    private val branch: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (branch) { 0 -> {
                // Accumulate the delta, never going below zero
                offset.floatValue = (offset.floatValue + (value as Float)).coerceAtLeast(0f)
            }
            1 -> {
                value as Density
                // The Density is only type-checked. roundToInt rounds half up, so 12.5 gives
                // IntOffset(0, 13).
                return IntOffset(0, offset.floatValue.roundToInt())
            }
            2 -> {
                offset.floatValue = (value as LayoutCoordinates).positionInRoot().x
            }
            3 -> {
                offset.floatValue = (value as LayoutCoordinates).positionInRoot().x
            }
            4 -> {
                // For example, a value of 10 with a delta of -25 becomes 0; a later delta of 5
                // then gives 5.
                offset.floatValue = (offset.floatValue + (value as Float)).coerceAtLeast(0f)
            }
            5 -> {
                value as Density
                return IntOffset(0, offset.floatValue.roundToInt())
            }
            else -> {
                // Bottom edge of the laid-out node in root coordinates
                val coordinates = value as LayoutCoordinates
                offset.floatValue = coordinates.positionInRoot().y + coordinates.size.height
            }
        }
        // Every branch except 1 and 5 returns Unit.
        return Unit
    }
}
