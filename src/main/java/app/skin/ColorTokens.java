/*
 * Bundles twelve colors, stored as long color values, and gives them value semantics. equals and
 * hashCode both walk the fields in constructor order. toString prints every color with its field
 * name under the ArvioColorTokens label. watchedGreen is the only field with a getter; the other
 * colors are read through the public final fields.
 */
package app.skin;

import app.database.DatabaseUtils;
import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;

public final class ColorTokens {
    public final long accent;
    public final long background;
    public final long focusGradientEnd;
    public final long focusGradientStart;
    public final long focusOutline;
    public final long inProgressGrey;
    public final long surface;
    public final long surfaceRaised;
    public final long tealAccent;
    public final long textMuted;
    public final long textPrimary;
    public final long watchedGreen;

    /**
     * Arguments come in the order background, surface, surfaceRaised, textPrimary, textMuted,
     * accent, focusOutline, focusGradientStart, focusGradientEnd, tealAccent, watchedGreen,
     * inProgressGrey, which differs from the field declaration order. Every argument is a long, so
     * swapping two of them still compiles, and callers must keep this order.
     */
    public ColorTokens(long background, long surface, long surfaceRaised, long textPrimary, long textMuted, long accent, long focusOutline, long focusGradientStart, long focusGradientEnd, long tealAccent, long watchedGreen, long inProgressGrey) {
        this.background = background;
        this.surface = surface;
        this.surfaceRaised = surfaceRaised;
        this.textPrimary = textPrimary;
        this.textMuted = textMuted;
        this.accent = accent;
        this.focusOutline = focusOutline;
        this.focusGradientStart = focusGradientStart;
        this.focusGradientEnd = focusGradientEnd;
        this.tealAccent = tealAccent;
        this.watchedGreen = watchedGreen;
        this.inProgressGrey = inProgressGrey;
    }

    public final long getWatchedGreen() {
        return this.watchedGreen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorTokens)) {
            return false;
        }
        ColorTokens colorTokens = (ColorTokens) obj;
        // Colors are compared with Color.equals-impl0, field by field in constructor order, and the first
        // mismatch ends the check.
        if (!ColorValues.equals(this.background, colorTokens.background)) {
            return false;
        }
        if (!ColorValues.equals(this.surface, colorTokens.surface)) {
            return false;
        }
        if (!ColorValues.equals(this.surfaceRaised, colorTokens.surfaceRaised)) {
            return false;
        }
        if (!ColorValues.equals(this.textPrimary, colorTokens.textPrimary)) {
            return false;
        }
        if (!ColorValues.equals(this.textMuted, colorTokens.textMuted)) {
            return false;
        }
        if (!ColorValues.equals(this.accent, colorTokens.accent)) {
            return false;
        }
        if (!ColorValues.equals(this.focusOutline, colorTokens.focusOutline)) {
            return false;
        }
        if (!ColorValues.equals(this.focusGradientStart, colorTokens.focusGradientStart)) {
            return false;
        }
        if (!ColorValues.equals(this.focusGradientEnd, colorTokens.focusGradientEnd)) {
            return false;
        }
        if (!ColorValues.equals(this.tealAccent, colorTokens.tealAccent)) {
            return false;
        }
        // The last two fields are checked together. A watchedGreen match returns the
        // inProgressGrey comparison directly, and a mismatch falls through to false.
        if (ColorValues.equals(this.watchedGreen, colorTokens.watchedGreen)) {
            return ColorValues.equals(this.inProgressGrey, colorTokens.inProgressGrey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-based fold over the twelve fields in constructor order. Each step multiplies the
        // running value by 31 and adds the next Long.hashCode, which mixes the high and low 32
        // bits of a color. inProgressGrey is added last with no further multiply. For example,
        // background and surface hashes of 2 and 3 give 2 * 31 + 3 = 65 before surfaceRaised is
        // folded in. Int overflow simply wraps.
        return Long.hashCode(this.inProgressGrey) + ((((((((((Long.hashCode(this.background) * 31 + Long.hashCode(this.surface)) * 31 + Long.hashCode(this.surfaceRaised)) * 31 + Long.hashCode(this.textPrimary)) * 31 + Long.hashCode(this.textMuted)) * 31 + Long.hashCode(this.accent)) * 31 + Long.hashCode(this.focusOutline)) * 31 + Long.hashCode(this.focusGradientStart)) * 31 + Long.hashCode(this.focusGradientEnd)) * 31 + Long.hashCode(this.tealAccent)) * 31 + Long.hashCode(this.watchedGreen)) * 31;
    }

    @Override
    public final String toString() {
        // The text output uses the ArvioColorTokens label and formats each color through Color.toString-impl.
        StringBuilder sb = DatabaseUtils.concatBuilder("ArvioColorTokens(background=", ColorValues.toString(this.background), ", surface=", ColorValues.toString(this.surface), ", surfaceRaised=");
        // Each append line adds the next one or two fields in the same order equals uses, so the
        // text follows the constructor order.
        sb.append(ColorValues.toString(this.surfaceRaised)).append(", textPrimary=").append(ColorValues.toString(this.textPrimary)).append(", textMuted=");
        sb.append(ColorValues.toString(this.textMuted)).append(", accent=").append(ColorValues.toString(this.accent)).append(", focusOutline=");
        sb.append(ColorValues.toString(this.focusOutline)).append(", focusGradientStart=").append(ColorValues.toString(this.focusGradientStart)).append(", focusGradientEnd=");
        sb.append(ColorValues.toString(this.focusGradientEnd)).append(", tealAccent=").append(ColorValues.toString(this.tealAccent)).append(", watchedGreen=");
        return sb.append(ColorValues.toString(this.watchedGreen)).append(", inProgressGrey=").append(ColorValues.toString(this.inProgressGrey)).append(")").toString();
    }
}
