/*
 * Pairs a width and a height dimension. UNSPECIFIED marks both sides as undefined.
 */
package app.size

import app.util3.AppUtils

data class Size(
    val width: AppUtils,
    val height: AppUtils
) {
    companion object {
        val UNSPECIFIED = Size(
            width = DimensionUndefined.Undefined,
            height = DimensionUndefined.Undefined
        )
    }
}
