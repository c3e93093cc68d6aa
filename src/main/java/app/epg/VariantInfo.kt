/*
 * Immutable variant with a height, a label and two boolean flags, compared by value over all four
 * fields.
 */
package app.epg

class VariantInfo(
    val height: Int,
    val label: String,
    val hevc: Boolean,
    val alternate: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        // The int and boolean fields are compared before the label string.
        return this === other || other is VariantInfo && height == other.height && hevc == other.hevc && 
            alternate == other.alternate && label == other.label
    }

    override fun hashCode(): Int {
        // Folds height, hevc, alternate, then label with multiplier 31, with booleans as 1231 or
        // 1237, matching the fields equals compares.
        return (((height * 31 + (if (hevc) 1231 else 1237)) * 31 + (if (alternate) 1231 else 1237)) * 31) + 
            label.hashCode()
    }

    override fun toString(): String {
        return "VariantInfo(height=$height, hevc=$hevc, alternate=$alternate, label=$label)"
    }

}
