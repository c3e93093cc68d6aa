package app.skin;

import app.database.DatabaseUtils;
import androidx.compose.ui.graphics.Color;

/**
 * Immutable palette of twelve packed color longs. Equality, hash and text all cover every field in
 * the same order.
 */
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
     * Argument order: background, surface, surfaceRaised, textPrimary, textMuted, accent,
     * focusOutline, focusGradientStart, focusGradientEnd, tealAccent, watchedGreen,
     * inProgressGrey. Swapping two longs still compiles but assigns the wrong colors.
     */
    public ColorTokens(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9, long j10, long j11, long j12) {
        this.background = j;
        this.surface = j2;
        this.surfaceRaised = j3;
        this.textPrimary = j4;
        this.textMuted = j5;
        this.accent = j6;
        this.focusOutline = j7;
        this.focusGradientStart = j8;
        this.focusGradientEnd = j9;
        this.tealAccent = j10;
        this.watchedGreen = j11;
        this.inProgressGrey = j12;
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
        // Colors are compared with Color.d, field by field in constructor order, and the first
        // mismatch ends the check.
        if (!Color.d(this.background, colorTokens.background)) {
            return false;
        }
        if (!Color.d(this.surface, colorTokens.surface)) {
            return false;
        }
        if (!Color.d(this.surfaceRaised, colorTokens.surfaceRaised)) {
            return false;
        }
        if (!Color.d(this.textPrimary, colorTokens.textPrimary)) {
            return false;
        }
        if (!Color.d(this.textMuted, colorTokens.textMuted)) {
            return false;
        }
        if (!Color.d(this.accent, colorTokens.accent)) {
            return false;
        }
        if (!Color.d(this.focusOutline, colorTokens.focusOutline)) {
            return false;
        }
        if (!Color.d(this.focusGradientStart, colorTokens.focusGradientStart)) {
            return false;
        }
        if (!Color.d(this.focusGradientEnd, colorTokens.focusGradientEnd)) {
            return false;
        }
        if (!Color.d(this.tealAccent, colorTokens.tealAccent)) {
            return false;
        }
        // For the final pair, the last comparison's result is returned directly.
        if (Color.d(this.watchedGreen, colorTokens.watchedGreen)) {
            return Color.d(this.inProgressGrey, colorTokens.inProgressGrey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = Color.i;
        long j = this.background;
        // A 31-multiplier chain that starts with background and adds inProgressGrey last without
        // multiplying. Add or reorder fields here and in equals together.
        return Long.hashCode(this.inProgressGrey) + ((((((((((Long.hashCode(j) * 31 + Long.hashCode(this.surface)) * 31 + Long.hashCode(this.surfaceRaised)) * 31 + Long.hashCode(this.textPrimary)) * 31 + Long.hashCode(this.textMuted)) * 31 + Long.hashCode(this.accent)) * 31 + Long.hashCode(this.focusOutline)) * 31 + Long.hashCode(this.focusGradientStart)) * 31 + Long.hashCode(this.focusGradientEnd)) * 31 + Long.hashCode(this.tealAccent)) * 31 + Long.hashCode(this.watchedGreen)) * 31;
    }

    @Override
    public final String toString() {
        // The text output uses the ArvioColorTokens label and formats each color through Color.j.
        StringBuilder sb = DatabaseUtils.startBuilder("ArvioColorTokens(background=", Color.j(this.background), ", surface=", Color.j(this.surface), ", surfaceRaised=");
        sb.append(Color.j(this.surfaceRaised)).append(", textPrimary=").append(Color.j(this.textPrimary)).append(", textMuted=");
        sb.append(Color.j(this.textMuted)).append(", accent=").append(Color.j(this.accent)).append(", focusOutline=");
        sb.append(Color.j(this.focusOutline)).append(", focusGradientStart=").append(Color.j(this.focusGradientStart)).append(", focusGradientEnd=");
        sb.append(Color.j(this.focusGradientEnd)).append(", tealAccent=").append(Color.j(this.tealAccent)).append(", watchedGreen=");
        return sb.append(Color.j(this.watchedGreen)).append(", inProgressGrey=").append(Color.j(this.inProgressGrey)).append(")").toString();
    }
}
