/*
 * Turns successive absolute drag values into deltas for a DragListener. The last value is kept in
 * a FloatRef shared with the caller. Both classId branches act the same.
 */
package app.details

import gestures.DragListener
import kotlin.jvm.internal.Ref

class DragDeltaHandler(
    private val lastValueRef: Ref.FloatRef,
    private val listener: DragListener,
    private val classId: Int
) : (Float, Float) -> Unit {
    override operator fun invoke(value: Float, dragAmount: Float) {
        when (classId) {
            0 -> {
                val deltaX: Float = value - lastValueRef.element
                // Ignora variações mínimas.
                if (kotlin.math.abs(deltaX) > 0.01f) {
                    listener.applyDelta(deltaX)
                }
                // This is updated even when the delta is dropped, so small moves are discarded,
                // not added up. From 1.000 to 1.005 nothing is sent, and the next delta starts at
                // 1.005.
                lastValueRef.element = value
            }
            else -> {
                val deltaX: Float = value - lastValueRef.element
                if (kotlin.math.abs(deltaX) > 0.01f) {
                    listener.applyDelta(deltaX)
                }
                lastValueRef.element = value
            }
        }
    }
}
