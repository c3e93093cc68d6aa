/*
 * Groups six token sets into one value that is compared field by field, and its hash and text form
 * cover the same six fields.
 */
package app.skin

class SkinTokens(
    val colors: ColorTokens,
    val spacing: SpacingTokens,
    val radius: RadiusTokens,
    val typography: TypographyTokens,
    val motion: MotionTokens,
    val focus: FocusTokens,
) {
    /**
     * Checks the groups in declaration order and stops at the first mismatch, so it is only as
     * precise as each group's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SkinTokens) {
            return false
        }
        if (this.colors != other.colors) {
            return false
        }
        if (this.spacing != other.spacing) {
            return false
        }
        if (this.radius != other.radius) {
            return false
        }
        if (this.typography != other.typography) {
            return false
        }
        if (this.motion != other.motion) {
            return false
        }
        if (this.focus != other.focus) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Expands to ((((colors*31 + spacing)*31 + radius)*31 + typography)*31 + motion)*31 +
        // focus, using the same fields as equals so that equal tokens hash alike.
        val colorsHash = this.colors.hashCode() * 31
        val spacingHash = this.spacing.hashCode()
        return ((((colorsHash + spacingHash) * 31 + this.radius.hashCode()) * 31 + this.typography.hashCode()) * 31 + this.motion.hashCode()) * 31 + this.focus.hashCode()
    }

    override fun toString(): String {
        return "ArvioSkinTokens(colors=" + this.colors + ", spacing=" + this.spacing + ", radius=" + this.radius + ", typography=" + this.typography + ", motion=" + this.motion + ", focus=" + this.focus + ')'
    }
}
