/*
 * Each override forwards its argument, together with this object and a value obtained through
 * layoutNode, to layoutNode.V and returns the result.
 */
package app.layout

import androidx.compose.ui.node.b_2
import v1.o_2
import v1.r0_2

class MeasureDelegate(val layoutNode: b_2) : k0(layoutNode) {
	/**
	 * Computes the position of the alignment line and caches it.
	 */
	override fun d0(alignmentLine: o_2): Int {
		val result = f_2.c(this, alignmentLine)
		C[alignmentLine] = result
		return result
	}

	override fun a(constraints: Long): r0_2 {
		// c0 gets the constraints before the forwarded call; the returned size then goes to k0.r0
		// along with this object.
		c0(constraints)
		val size =
			layoutNode.V.f(
				this,
				layoutNode.y!!.B0()!!,
				constraints,
			)
		k0.r0(this, size)
		return this
	}

	override fun G(height: Int): Int =
		layoutNode.V.b(
			this,
			layoutNode.y!!.B0()!!,
			height,
		)

	override fun Q(height: Int): Int =
		layoutNode.V.c(
			this,
			layoutNode.y!!.B0()!!,
			height,
		)

	override fun S(width: Int): Int =
		layoutNode.V.e(
			this,
			layoutNode.y!!.B0()!!,
			width,
		)

	override fun b(width: Int): Int =
		layoutNode.V.g(
			this,
			layoutNode.y!!.B0()!!,
			width,
		)
}
